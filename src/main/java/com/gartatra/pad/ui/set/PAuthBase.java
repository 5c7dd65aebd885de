/*
 * Presenter base typed to AuthActivity through XPresent, adding no members.
 */
package com.gartatra.pad.ui.set;

import cn.droidlover.xdroidmvp.mvp.XPresent;

public class PAuthBase extends XPresent<AuthActivity> {
}
