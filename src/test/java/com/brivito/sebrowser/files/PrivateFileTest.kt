/*
 * Tests the private file vault. Rows are seeded straight into LitePal as PrivateFileBean, and
 * after each UI action they are checked against both the table and the files on disk. The tests
 * cover opening the vault from the home grid, with rows whose file is gone purged, and the type
 * filter. They also cover rename and delete from a row's more menu, batch delete in
 * PrivateFileEditActivity, and delete from LookPhotoActivity.
 */
package com.brivito.sebrowser.files

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivito.sebrowser.common.bean.PrivateFileBean
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.ui.activity.LookPhotoActivity
import com.brivito.sebrowser.ui.activity.PrivateFileActivity
import com.brivito.sebrowser.ui.activity.PrivateFileEditActivity
import com.brivito.sebrowser.ui.dialog.RenameDialog
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal

/** The private files screen (and the viewer from the vault) and its batch editor. */
class PrivateFileTest : FilesTest() {
    /**
     * A getter, so every use reads NetConstant.privateDir at that moment, not once when the test
     * object is built.
     */
    private val dir get() = NetConstant.privateDir

    /**
     * Saves a row of the given type with createTime set to time. With exists true the file is
     * created through file(dir, name); otherwise only the path is stored, so the row points at
     * nothing. In these tests png rows use type 2 and mp4 rows use type 1.
     */
    private fun pri(name: String, type: Int, time: Long, exists: Boolean = true) =
        PrivateFileBean((if (exists) file(dir, name) else File(dir, name)).path, "4", "$time", type).save()

    /**
     * File names of all rows, newest createTime first, matching the order the list screen shows.
     */
    private fun rows() = LitePal.order("createTime desc").find(PrivateFileBean::class.java).map { File(it.path).name }

    /**
     * Starts the vault and waits until layEdit is visible, which the tests take as the sign that
     * the list has loaded with rows.
     */
    private fun open(): PrivateFileActivity {
        val act = start(PrivateFileActivity::class.java)
        waitFor { (act.byId("layEdit")).visibility == View.VISIBLE }
        return act
    }

    /** The home shortcut 私人文件 opens the vault; rows of missing files are purged; filters. */
    @Test
    fun openVault() {
        pri("a.png", 2, 1)
        // gone.png has no file, so once it is purged num reads 2 of the three seeded rows.
        pri("gone.png", 2, 2, exists = false)
        pri("v.mp4", 1, 3)
        startMain()
        val tags = tab.requireView().byId("recView") as RecyclerView
        (0 until tags.childCount).map { tags.getChildAt(it) }.first { (it.byId("name") as TextView).text == "私人文件" }.click()
        val act = startNext(PrivateFileActivity::class.java)
        waitFor { (act.byId("num") as TextView).text == "2" }
        // rows() reads the table, so this shows the missing-file row was deleted from the
        // database, not just hidden.
        assertEquals(listOf("v.mp4", "a.png"), rows())
        // btn2 narrows the list to one media type, leaving one of the two rows.
        act.byId("btn2").click()
        waitFor { (act.byId("num") as TextView).text == "1" }
    }

    /** More → 重命名 keeps the extension; more → 删除 removes the row and the file. */
    @Test
    fun renameAndDelete() {
        pri("a.png", 2, 1)
        pri("b.png", 2, 2)
        val act = open()
        // Row 0 is b.png, the newer row. Renamed to "c" it becomes c.png and keeps its createTime,
        // so it stays first.
        row(act, "recView", 0).byId("more").click()
        pick("重命名")
        val dlg = act.dialog(RenameDialog::class.java)!!.requireView()
        (dlg.byId("edName") as EditText).setText("c")
        dlg.byId("commit").click()
        assertEquals("重命名成功", toast)
        waitFor { rows() == listOf("c.png", "a.png") }
        assertTrue(File(dir, "c.png").exists())
        // After the rename, row 1 is a.png.
        row(act, "recView", 1).byId("more").click()
        pick("删除")
        confirm(act)
        assertEquals("删除成功", toast)
        assertEquals(listOf("c.png"), rows())
        assertFalse(File(dir, "a.png").exists())
    }

    /** Batch delete: nothing selected is refused; all selected go, and the vault reloads empty. */
    @Test
    fun batchDelete() {
        pri("a.png", 2, 1)
        pri("v.mp4", 1, 2)
        val act = open()
        act.byId("edit").click()
        val edit = startNext(PrivateFileEditActivity::class.java)
        // A commit with nothing selected is refused with a toast and opens no dialog.
        edit.byId("commit").click()
        assertEquals("没有选中文件", toast)
        edit.byId("all").click()
        assertEquals("2", (edit.byId("num") as TextView).text)
        edit.byId("commit").click()
        confirm(edit)
        assertEquals("删除成功", toast)
        assertTrue(rows().isEmpty())
        assertFalse(File(dir, "a.png").exists() || File(dir, "v.mp4").exists())
        // Once the vault is empty, the screen hides layEdit and radioGroup.
        waitFor { act.byId("layEdit").visibility == View.GONE }
        assertEquals(View.GONE, act.byId("radioGroup").visibility)
    }

    /** Deleting a vault photo in the viewer removes its row and its file. */
    @Test
    fun deletePhotoInViewer() {
        pri("a.png", 2, 1)
        pri("b.png", 2, 2)
        val act = open()
        // Row 0 is b.png, so the viewer opens on it and its delete must remove b and keep a.
        row(act, "recView", 0).byId("itemView").click()
        val look = startNext(LookPhotoActivity::class.java)
        look.byId("main_title_bar_right_image").click()
        confirm(look)
        waitFor { rows() == listOf("a.png") }
        assertFalse(File(dir, "b.png").exists())
    }
}
