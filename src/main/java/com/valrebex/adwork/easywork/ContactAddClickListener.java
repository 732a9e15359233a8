/*
 * On confirm, logs the action, replaces the saved contact list from dataManager with the selected
 * contacts, logs their count and dismisses the contacts dialog.
 */
package com.valrebex.adwork.easywork;

import android.view.View;

import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.ContactItem;

import java.util.List;

class ContactAddClickListener implements View.OnClickListener {

	final TransparentActivity activity;
	ContactAddClickListener(TransparentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		
		new UsageDao().recordUsage(activity.getApplicationContext(),"通讯录添加完成AN","",2);

		//保存选择的常用联系人
		List<ContactItem> savedContacts = activity.dataManager.getItems();
		
		// The list from getItems is changed in place and cleared even when nothing is selected, so
		// an empty selection empties it.
		savedContacts.clear();
		if(activity.selectedContacts != null && activity.selectedContacts.size() > 0){
			new UsageDao().recordUsage(activity.getApplicationContext(),"联系人添加数量",activity.selectedContacts.size()+"",2);
			savedContacts.addAll(activity.selectedContacts);

			
		}
		
		
		if(activity.contactsDialog != null){
			activity.contactsDialog.dismiss();
		}
		
	}

	
}
