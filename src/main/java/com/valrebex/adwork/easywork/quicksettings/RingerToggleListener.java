/*
 * Icon loader for the ringer toggle. prepare maps each ringer mode to its icon in the item's
 * cache. loadDrawable looks up the current AudioManager mode there. release records usage and
 * advances the mode one step, relabelling the item to match.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.IconLoader;
import com.valrebex.adwork.easywork.model.LoadableItem;

class RingerToggleListener implements IconLoader {

    RingerToggleListener(ToggleFactory toggles) {
        this.toggles = toggles;
    }

    final ToggleFactory toggles;

    public void prepare(LoadableItem item) {
        item.cache.put(AudioManager.RINGER_MODE_NORMAL, R.drawable.ic_sound_normal);
        item.cache.put(AudioManager.RINGER_MODE_SILENT, R.drawable.ic_sound_silent);
        item.cache.put(AudioManager.RINGER_MODE_VIBRATE, R.drawable.ic_sound_vibrate);
    }

    public Drawable loadDrawable(LoadableItem item) {
        AudioManager am = (AudioManager) this.toggles.context.getSystemService(Context.AUDIO_SERVICE);
        // The icon comes only from the cache filled by prepare, so prepare has to run on this item
        // before loadDrawable.
        int iconId = (Integer) item.cache.get(am.getRingerMode());
        // An id of zero or less gives no drawable.
        return iconId > 0 ? this.toggles.context.getResources().getDrawable(iconId) : null;
    }

    public void release(LoadableItem item) {
        new UsageDao().recordUsage(this.toggles.context, "常用功能声音点击", "", 2);

        AudioManager am = (AudioManager) this.toggles.context.getSystemService(Context.AUDIO_SERVICE);

        // The cycle is silent to vibrate to normal to silent. For example, pressing while in
        // normal mode switches to silent and sets the silent label, which is the same label
        // createSoundToggle picks for that mode.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT: {
                item.name = "震动";
                am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            }
            case AudioManager.RINGER_MODE_VIBRATE: {
                item.name = "声音";
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            }
            case AudioManager.RINGER_MODE_NORMAL: {
                item.name = "静音";
                am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
            }
            // Any other mode value is left unchanged and the name is kept.
            default:
                break;
        }
    }
}
