/*
 * Runs off the UI thread and loads the photo of each contact in the activity's selectedContacts,
 * passing the default head icon resource, and posts message 8 to the activity's uiHandler after
 * every contact.
 */
package com.valrebex.adwork.easywork;

import com.valrebex.adwork.easywork.model.ContactItem;

/**
 * 预加载已选联系人的头像数据。
 */
class PreloadThread extends Thread {
    final TransparentHandler handler;

    PreloadThread(TransparentHandler handler1) {
        handler = handler1;
    }

    public void run() {
        ContactItem contact = null;
        for (Object object : handler.activity.selectedContacts) {
            contact = (ContactItem) object;
            // 联系人头像图片
            contact.loadPhoto(handler.activity.getApplicationContext(), contact.phoneNumber,
                    R.drawable.contact_head_icon_default);
            handler.activity.uiHandler.sendEmptyMessage(8);
        }
    }
}
