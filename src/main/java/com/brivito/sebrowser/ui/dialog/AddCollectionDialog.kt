/*
 * Bottom sheet that saves a web address as a bookmark, creating a new CollectionBean or, when
 * isEdit is true, updating the one passed in. initView fills the fields from that bean and wires
 * the buttons. toCommit validates the title and link, may add a home tag, writes through LitePal
 * and posts EventBus messages so other screens reload. The selected state of isToHome is the only
 * record of the home-tag choice.
 */
package com.brivito.sebrowser.ui.dialog

import android.net.Uri
import android.view.View

import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.bean.CollectionBean
import com.brivito.sebrowser.common.bean.CollectionMsg
import com.brivito.sebrowser.common.bean.HomeTagBean
import com.brivito.sebrowser.common.bean.TagMsg
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.OnMultiClickListener
import com.brivito.sebrowser.databinding.DialogAddCollectionBinding

import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

class AddCollectionDialog(
    private var collectionBean: CollectionBean? = null, private var isEdit: Boolean = false
) : BaseBottomDialogFragment<DialogAddCollectionBinding>() {
    override fun getViewBinding(): DialogAddCollectionBinding =
        DialogAddCollectionBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        baseBind.close.setOnClickListener { dismiss() }
        // Only the heading depends on edit mode; the prefill below runs whenever a bean is given.
        if (isEdit) baseBind.title.text = "编辑收藏网址"
        collectionBean?.let {
            baseBind.urlTitle.setText(it.title)
            baseBind.urlLink.setText(it.url)
        }

        // The view is toggled by hand through isSelected, and toCommit reads that flag as the
        // add-to-home choice.
        baseBind.isToHome.setOnClickListener {
            baseBind.isToHome.isSelected = !baseBind.isToHome.isSelected
        }

        baseBind.commit.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                toCommit()
            }
        })
    }

    private fun toCommit() {
        val title = baseBind.urlTitle.text.toString()
        val url = baseBind.urlLink.text.toString()

        if (title.isBlank()) {
            HnToastUtils.showToastShort("网址名称不能为空")
            return
        }
        // Uri.parse does not reject input, so a link passes only when it has both a scheme and a
        // host; text with no scheme, or with a scheme but no authority part, is refused.
        if (Uri.parse(url).let { it.scheme == null || it.host == null }) {
            HnToastUtils.showToastShort("网址链接不合规")
            return
        }

        // This runs before the collection branch, so a home tag can be saved even when that branch
        // then refuses a duplicate; an existing tag with the same url is left as is and no TagMsg
        // is posted.
        if (baseBind.isToHome.isSelected) {
            val bean = LitePal.where("url=?", url)
                .findFirst(
                    HomeTagBean::class.java
                )
            if (bean == null) {
                HomeTagBean(url, title, "").save()
                EventBus.getDefault().post(TagMsg())
            }
        }
        if (isEdit) {
            dismiss()
            // The passed bean is changed in place and saved; with no bean nothing is stored, yet
            // the toast and CollectionMsg(1) still go out.
            collectionBean?.apply {
                this.title = title
                this.url = url
                save()
            }
            HnToastUtils.showToastShort("修改成功")
            EventBus.getDefault().post(CollectionMsg(1))
        } else {
            val bean = LitePal.where("url=?", url)
                .findFirst(
                    CollectionBean::class.java
                )
            if (bean != null) {
                HnToastUtils.showToastShort("该收藏网址已存在")
            } else {
                dismiss()
                // The third value is the current epoch time in milliseconds, kept as a string.
                CollectionBean(title, url, System.currentTimeMillis().toString()).save()
                HnToastUtils.showToastAddCollect()
                EventBus.getDefault().post(CollectionMsg(0))
            }
        }
    }

}
