/*
 * Main-thread handler for the transparent activity that stores lists passed in msg.obj and
 * refreshes the matching views. Message 1 installs the app list. Message 2 installs, sorts and
 * indexes the contact list and starts photo preloading. Messages 3 and 4 update the selected-count
 * texts, 6 starts PreloadThread, and 7 and 8 only redraw the contacts and selected-contacts lists.
 */
package com.valrebex.adwork.easywork;

import android.os.Handler;
import android.os.Message;

import com.valrebex.adwork.easywork.model.AppItem;
import com.valrebex.adwork.easywork.model.ContactItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TransparentHandler extends Handler {
	final TransparentActivity activity;

	TransparentHandler(TransparentActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.allApps = (ArrayList<AppItem>) msg.obj;
			activity.appAdapter.setData(activity.allApps, activity.selectedApps);
			activity.appAdapter.notifyDataSetChanged();
			break;
		case 2:
			activity.allContacts = (List<ContactItem>) msg.obj;
			// Sort letters are assigned before the sort and before the section scan below, which
			// reads getSortLetter().
			activity.allContacts = activity
					.assignIndexLettersToContacts(activity.allContacts);
			Collections.sort(activity.allContacts, activity.entryComparator);
			// 预加载联系人头像
			new ContactIconThread(this).start();
			if (activity.allContacts == null || activity.allContacts.size() <= 0) {
				break;
			}
			// One slot per contact; only positions that start a new letter group get a value, and
			// the rest stay null.
			activity.sectionLetters = new String[activity.allContacts.size()];
			// 记录每个分组首次出现的位置
			for (int i = 0; i < activity.allContacts.size(); i++) {
				String currentLetter = ((ContactItem) activity.allContacts.get(i)).getSortLetter();
				String previousLetter;
				if ((i - 1) >= 0) {
					previousLetter = ((ContactItem) activity.allContacts.get(i - 1))
							.getSortLetter();
				} else {
					// The blank sentinel makes the first contact open a group unless its letter is
					// itself a space. For example, letters A, A, B give letterPositions A=0 and
					// B=2.
					previousLetter = " ";
				}
				if (!previousLetter.equals(currentLetter)) {
					String letter = ((ContactItem) activity.allContacts.get(i)).getSortLetter();
					activity.letterPositions.put(letter, i);
					activity.sectionLetters[i] = letter;
				}
			}
			activity.contactsAdapter.setData(activity.allContacts,
					activity.selectedContacts);
			activity.contactsAdapter.notifyDataSetChanged();
			break;
		case 3:
			if (activity.appCountText != null && activity.selectedApps != null)
				activity.appCountText.setText(String.format(activity
						.getResources().getString(R.string.app_count_text),
						activity.selectedApps.size()));
			if (activity.appAdapter != null) {
				activity.appAdapter.notifyDataSetChanged();
			}
			break;
		case 4:
			if (activity.contactCountText != null
					&& activity.selectedContacts != null)
				activity.contactCountText.setText(String.format(activity
						.getResources().getString(R.string.contact_count_text),
						activity.selectedContacts.size()));
			if (activity.contactsAdapter != null) {
				activity.contactsAdapter.notifyDataSetChanged();
			}
			break;
		case 6:
			new PreloadThread(this).start();
			break;
		case 7:
			if (activity.contactsAdapter != null) {
				activity.contactsAdapter.notifyDataSetChanged();
			}
			break;
		case 8:
			if (activity.selectedContactsAdapter != null) {
				activity.selectedContactsAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
