/*
 * Exercises the local tab of the main screen over a folder tree that setUp writes to storage. The
 * tree holds the category 练习曲 with subfolder 进阶, scores alpha and beta, a text file, a nested
 * gamma and a zero-byte score. openEtudes opens the main screen through
 * DynamicTabMusicscoreActivityTest.open, switches to the local tab and picks the category. Tests
 * then drive sorting, folder navigation, new folder, rename, delete, copy and cut with paste,
 * search and opening a score. Lists fill asynchronously, so each step waits through
 * waitForContents, whose every poll idles the main looper via names(). The play-record database is
 * reset per test and queried by file path.
 */
package com.gartatra.pad.ui.musicscore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.db.DatabaseModel;
import com.gartatra.pad.db.MusicVo;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.utils.FileUtils;
import com.valredex.library.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local tab of the main screen: the dynamic scores under <storage>/指北者动态谱/. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w1280dp-h800dp-land-mdpi")
public class DynamicMusicscoreActivityTest {
    /**
     * The category folder; every file assertion resolves paths under it.
     */
    private File etudes;
    private DynamicTabMusicscoreActivity screen;
    private DynamicMusicscoreActivity local;

    @Before
    public void setUp() throws Exception {
        TestSupport.activatedDevice();
        // The play records live in a database the app opens once per process; each test has its own storage.
        ReflectionHelpers.setStaticField(DatabaseModel.class, "instance", null);
        ReflectionHelpers.setStaticField(DatabaseModel.class, "liteOrm", null);
        etudes = new File(FileUtils.getDynamicMusic(), "练习曲");
        new File(etudes, "进阶").mkdirs();
        // alpha is dated a day before beta, so the two orders can be told apart. The default lists
        // alpha then beta, and sort option 1 lists beta first.
        score(new File(etudes, "alpha.mp4")).setLastModified(System.currentTimeMillis() - 86400000L);
        score(new File(etudes, "beta.mp4"));
        score(new File(etudes, "说明.txt"));
        score(new File(etudes, "进阶/gamma.mp4"));
        // A zero-byte score, which the listing deletes from storage, as the first test checks.
        new File(etudes, "empty.mp4").createNewFile();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static File score(File file) throws Exception {
        // 256 zero bytes give each score a size, which the cut test reads back after the move.
        Files.write(file.toPath(), new byte[256]);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names shown in a list, in order. */
    private static List<String> names(ViewGroup list) {
        // Idling first lets pending adapter changes reach the views; only rows currently attached
        // are read.
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private List<String> contents() {
        return names(local.rvContent);
    }

    private static View item(RecyclerView list, String name) {
        // Only attached children are searched, so a row scrolled out of view would be reported as
        // not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tv_name)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private void waitForContents(String... expected) throws Exception {
        TestSupport.waitFor(() -> contents().equals(Arrays.asList(expected)));
    }

    /** Opens the main screen, its local tab and the category 练习曲. */
    private void openEtudes() throws Exception {
        screen = DynamicTabMusicscoreActivityTest.open();
        screen.findViewById(R.id.lin_local).performClick();
        local = (DynamicMusicscoreActivity) screen.mDynamicMusicscoreActivity;
        // The category list fills asynchronously, so the click waits until its row exists.
        TestSupport.waitFor(() -> names(local.rvClassify).contains("练习曲"));
        item(local.rvClassify, "练习曲").performClick();
        // Folders are listed before scores, and the scores are in the default order.
        waitForContents("进阶", "alpha", "beta");
    }

    /** Taps a row of the menu dialog on screen. */
    private static void choose(int row) {
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listviewId);
        // getView builds a fresh row and clicks it, so the click has effect only if the listener
        // is set on the row view the adapter returns.
        rows.getAdapter().getView(row, null, rows).performClick();
        idle();
    }

    /** Types into the input dialog on screen and confirms. */
    private static Dialog input(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_edit)).setText(text);
        dialog.findViewById(R.id.sure).performClick();
        // Idling lets the dialog's handling and any toast finish; the dialog is returned so the
        // caller can check whether it is still open.
        idle();
        return dialog;
    }

    private void menuOf(String name) {
        // The long press opens the row's menu, and callers pick its rows by index: 0 deletes, 1
        // renames, 2 copies, 3 cuts.
        item(local.rvContent, name).performLongClick();
        idle();
    }

    @Test
    public void libraryListsFoldersAndScoresInSavedOrderAndOpensFolders() throws Exception {
        openEtudes();
        // The empty score is removed from disk; the text file is left out of the list.
        assertFalse(new File(etudes, "empty.mp4").exists());
        assertTrue(new File(etudes, "说明.txt").exists());

        ((Spinner) local.getRootView().findViewById(R.id.spinner1)).setSelection(1);
        // Sort option 1 lists the newer score first and is saved under "yuepu_paixu_1".
        waitForContents("进阶", "beta", "alpha");
        assertEquals(1, SharedPref.getInstance(screen).getInt("yuepu_paixu_1", 0));

        item(local.rvContent, "进阶").performClick();
        waitForContents("gamma");
        // Entering a folder adds one breadcrumb naming it; going back removes it, leaving none.
        assertEquals("进阶", ((TextView) local.path_back_listView.getChildAt(0).findViewById(R.id.backname)).getText().toString());

        local.getRootView().findViewById(R.id.back).performClick();
        waitForContents("进阶", "beta", "alpha");
        assertEquals(0, local.path_back_listView.getAdapter().getCount());
    }

    @Test
    public void newFolderRenameAndDeleteShowInTheList() throws Exception {
        openEtudes();
        local.getRootView().findViewById(R.id.rel_add_content).performClick();
        idle();
        // Row 0 of the add menu asks for a folder name.
        choose(0);
        // A name of only a space is refused: the dialog stays open and a toast asks for input.
        Dialog name = input(" ");
        assertTrue(name.isShowing());
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        input("新建");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new folder takes its place among the folders, ahead of the scores.
        waitForContents("新建", "进阶", "alpha", "beta");

        menuOf("beta");
        choose(1);
        // The rename field is filled with the name without its extension, and the renamed file
        // keeps .mp4.
        assertEquals("beta", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_edit)).getText().toString());
        input("delta");
        waitForContents("新建", "进阶", "alpha", "delta");
        assertTrue(new File(etudes, "delta.mp4").exists());

        menuOf("alpha");
        choose(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除文件", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        // The delete confirm must be accepted before the score is removed from the list and from
        // storage.
        confirm.findViewById(R.id.sure).performClick();
        waitForContents("新建", "进阶", "delta");
        assertFalse(new File(etudes, "alpha.mp4").exists());
    }

    @Test
    public void copyAndCutPasteIntoAnotherFolder() throws Exception {
        openEtudes();
        View pasteBar = local.getRootView().findViewById(R.id.lin_bottom);
        View paste = local.getRootView().findViewById(R.id.tv_sure);

        menuOf("alpha");
        choose(2);
        // Copy shows the paste bar. Pasting into the same folder is refused with a toast and hides
        // the bar.
        assertEquals(View.VISIBLE, pasteBar.getVisibility());
        paste.performClick();
        assertEquals("文件已在当前目录中", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pasteBar.getVisibility());

        menuOf("alpha");
        choose(2);
        item(local.rvContent, "进阶").performClick();
        waitForContents("gamma");
        paste.performClick();
        waitForContents("alpha", "gamma");
        // A copy leaves the source in place.
        assertTrue(new File(etudes, "alpha.mp4").exists());

        local.getRootView().findViewById(R.id.back).performClick();
        waitForContents("进阶", "alpha", "beta");
        menuOf("beta");
        // Cut moves the score: the source is gone and the moved file keeps all 256 bytes.
        choose(3);
        item(local.rvContent, "进阶").performClick();
        waitForContents("alpha", "gamma");
        paste.performClick();
        waitForContents("alpha", "beta", "gamma");
        assertFalse(new File(etudes, "beta.mp4").exists());
        assertEquals(256, new File(etudes, "进阶/beta.mp4").length());
    }

    @Test
    public void deletingCategoriesKeepsTheChosenOneAndTheLastCanGo() throws Exception {
        long now = System.currentTimeMillis();
        File first = new File(FileUtils.getDynamicMusic(), "甲");
        File last = new File(FileUtils.getDynamicMusic(), "乙");
        first.mkdirs();
        last.mkdirs();
        score(new File(last, "delta.mp4"));
        // the categories are listed newest first
        first.setLastModified(now + 60000);
        last.setLastModified(now - 60000);
        openEtudes();

        // Deleting 甲 while 练习曲 is the chosen category keeps 练习曲 chosen, so the new folder still
        // lands in it.
        item(local.rvClassify, "甲").performLongClick();
        idle();
        choose(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        idle();
        assertFalse(first.exists());
        local.getRootView().findViewById(R.id.rel_add_content).performClick();
        idle();
        choose(0);
        input("新建");
        waitForContents("新建", "进阶", "alpha", "beta");

        item(local.rvClassify, "乙").performClick();
        waitForContents("delta");
        // The category currently chosen can also be deleted, along with its scores.
        item(local.rvClassify, "乙").performLongClick();
        idle();
        choose(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        idle();
        assertFalse(last.exists());
    }

    @Test
    public void pasteRefusesAFolderIntoItselfAndReportsAScoreGoneMeanwhile() throws Exception {
        openEtudes();
        View paste = local.getRootView().findViewById(R.id.tv_sure);
        menuOf("进阶");
        // Copying 进阶 and pasting it inside itself is refused with the same-folder toast, and no
        // nested copy is made.
        choose(2);
        item(local.rvContent, "进阶").performClick();
        waitForContents("gamma");
        paste.performClick();
        idle();
        assertEquals("文件已在当前目录中", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(etudes, "进阶/进阶").exists());

        local.getRootView().findViewById(R.id.back).performClick();
        waitForContents("进阶", "alpha", "beta");
        menuOf("alpha");
        choose(2);
        // The copied score is deleted between copy and paste. The paste then fails with an error
        // toast that arrives asynchronously, so the test waits for it.
        menuOf("alpha");
        choose(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitForContents("进阶", "beta");
        item(local.rvContent, "进阶").performClick();
        waitForContents("gamma");
        paste.performClick();
        TestSupport.waitFor(() -> "操作异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingWhileAFolderIsListedClosesTheLoadingDialog() throws Exception {
        openEtudes();
        // the listing waits for the stored sort order until the screen is gone
        synchronized (SharedPref.class) {
            item(local.rvContent, "进阶").performClick();
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        }
        // The loading dialog is kept in a static field of Util and must be null once the late
        // listing ends.
        TestSupport.waitFor(() -> ReflectionHelpers.getStaticField(Util.class, "progressDialog") == null);
    }

    private void search(String keyword) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(keyword);
        screen.findViewById(R.id.lin_search).performClick();
    }

    @Test
    public void searchListsMatchesAndEmptySearchReturnsToFolder() throws Exception {
        openEtudes();
        item(local.rvContent, "进阶").performClick();
        waitForContents("gamma");

        search("gam");
        waitForContents("gamma");
        // A search result list has no breadcrumbs.
        assertEquals(0, local.path_back_listView.getAdapter().getCount());
        search("没有的");
        // A keyword with no match shows the empty-content view.
        TestSupport.waitFor(() -> local.getRootView().findViewById(R.id.tv_no_content).getVisibility() == View.VISIBLE);

        search("");
        // An empty keyword returns to the category's top level, not to the folder that was open
        // before searching.
        waitForContents("进阶", "alpha", "beta");
    }

    private static List<MusicVo> plays(File file) {
        // Play records are looked up by the file's full path.
        return DatabaseModel.getInstance().getQueryByWhere(MusicVo.class, "path", file.getPath());
    }

    @Test
    public void openingScoreStartsPlayerAndRecordsThePlay() throws Exception {
        openEtudes();
        File alpha = new File(etudes, "alpha.mp4");
        item(local.rvContent, "alpha").performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(DynamicMusicDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(alpha, player.getSerializableExtra("currentFile"));
        assertEquals(etudes, player.getSerializableExtra("file"));
        // Index 1 matches alpha's row in the list, where 进阶 is row 0.
        assertEquals(1, player.getIntExtra("index", -1));
        // The first open creates a record with count 1. The second raises the count and keeps the
        // time no earlier.
        assertEquals(1, plays(alpha).get(0).getClickCount());
        long first = plays(alpha).get(0).getClickDataLong();

        item(local.rvContent, "alpha").performClick();
        assertEquals(2, plays(alpha).get(0).getClickCount());
        assertTrue(plays(alpha).get(0).getClickDataLong() >= first);

        // Only a search lists other files; they do not open.
        search("说明");
        waitForContents("说明");
        item(local.rvContent, "说明").performClick();
        // A non-score file listed by search is refused with a failure toast.
        assertEquals("文件打开失败", ShadowToast.getTextOfLatestToast());
    }
}
