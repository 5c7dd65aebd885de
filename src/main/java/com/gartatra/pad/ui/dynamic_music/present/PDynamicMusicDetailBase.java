/*
 * Presenter base tied to the detail activity that adds nothing to XPresent.
 */
package com.gartatra.pad.ui.dynamic_music.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;

public class PDynamicMusicDetailBase extends XPresent<DynamicMusicDetailActivity> {
}
