/*
 * Builds the quick-settings toggles and holds the device operations their loaders call.
 * createToggle maps a saved toggleType from 0 to 9 to one create method. Each create method makes
 * a LoadableItem with that type, attaches a loader given this factory, and calls load. Loaders
 * reach this factory's Context and its shared state: wifiToggled for the WLAN toggle, and the
 * static camera that keeps the flashlight lit.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.model.LoadableItem;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class ToggleFactory {

    /**
     * labels, iconIds and activeIconIds are parallel arrays of ten entries. Index i matches toggleType
     * i, from 0 (settings) to 9 (speedup). The listeners name the same ids themselves, so changing
     * an entry here does not change the icons they show.
     */
    public String[] labels = {"果罐设置", "屏幕亮度",
            "声音", "蓝牙", "照相机", "手电筒", "飞行模式", "移动数据", "WLAN" ,"一键加速" };
    public int[] iconIds = {R.drawable.ic_set_add, R.drawable.ic_screen_add,
            R.drawable.ic_sound_add, R.drawable.ic_blue_off,
            R.drawable.ic_camera_off, R.drawable.ic_light_off,
            R.drawable.ic_air_off, R.drawable.ic_mobile_off,
            R.drawable.ic_wifi_off, R.drawable.ic_acc_add};

    public int[] activeIconIds = {R.drawable.ic_set_on, R.drawable.ic_screen_2,
            R.drawable.ic_sound_normal, R.drawable.ic_blue_on,
            R.drawable.ic_camera_on, R.drawable.ic_light_on,
            R.drawable.ic_air_on, R.drawable.ic_mobile_on,
            R.drawable.ic_wifi_on, R.drawable.ic_acc_on};
    /**
     * The Context every loader uses for resources, system services, settings and broadcasts.
     */
    Context context;
    /**
     * Set to 1 by the WLAN loader when it enables Wi-Fi and to 0 otherwise. This lets the icon
     * show "on" before WifiManager reports the radio enabled.
     */
    int wifiToggled = 0;

    /**
     * Static, so one Camera is shared by every factory instance. It stays open between calls while
     * the torch is lit.
     */
    private static Camera camera;
    boolean bluetoothEnabling = false;

    public ToggleFactory(Context context) {
        this.context = context;
    }

    /**
     * Uses reflection to read ConnectivityManager's private mService field and call its
     * setMobileDataEnabled(boolean). Any failure along the way, such as a missing field or method
     * or a refused call, opens the data-roaming settings screen instead.
     */
    void setMobileData(boolean enabled) {
        ConnectivityManager conMan = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class conmanClass = Class
                    .forName(conMan.getClass().getName());
            Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(conMan);
            Class iConnectivityManagerClass = Class
                    .forName(iConnectivityManager.getClass().getName());
            Method setMobileDataEnabledMethod = iConnectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, Boolean.valueOf(enabled));
        } catch (Exception e) {
            try {
                Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            } catch (Exception e2) {
                return;
            }
        }
    }

    /**
     * Levels are 0 to 3. Level 1 sets manual brightness 160, level 2 sets 220, and level 3
     * switches to automatic mode without touching the value. Level 0 and any other number set 60.
     * Manual mode is written before the value so the fixed level is what the screen uses.
     */
    final void setBrightness(int level) {
        ContentResolver contentResolver = this.context.getContentResolver();
        switch (level) {
            case 1: {
                Settings.System.putInt(contentResolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(contentResolver, "screen_brightness", 160);
                return;
            }
            case 2: {
                Settings.System.putInt(contentResolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(contentResolver, "screen_brightness", 220);
                return;
            }
            case 3: {
                Settings.System.putInt(contentResolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                return;
            }
            default: {
                Settings.System.putInt(contentResolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(contentResolver, "screen_brightness", 60);
                return;
            }

        }
    }

    /**
     * Opens the camera on the first call and reconnects the existing one afterwards. Failures are
     * swallowed, so camera stays null when the device cannot be opened.
     */
    public static void openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (Exception e) {
            }
        } else {
            try {
                camera.reconnect();
            } catch (Exception e) { }
        }
    }

    /**
     * Nulling the field makes the next openCamera open a fresh camera instead of reconnecting a
     * released one.
     */
    public static void releaseCamera() {
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception e) {}
    }

    /**
     * Calls ConnectivityManager's getMobileDataEnabled through reflection. If the method is
     * missing or the call fails, the result is false.
     */
    final boolean isMobileDataEnabled() {
        ConnectivityManager conMan = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean enabled = false;
        try {
            Class conManClass = conMan.getClass();
            Method getMobileDataEnabledMethod= conManClass.getMethod(
                    "getMobileDataEnabled");
            enabled = (boolean) getMobileDataEnabledMethod.invoke(conMan);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }

    /**
     * Returns the same 0 to 3 scale that setBrightness takes: 3 for automatic mode, otherwise 2
     * above 180, 0 at 100 or below, and 1 in between. The values setBrightness writes read back as
     * their own level: 60 gives 0, 160 gives 1 and 220 gives 2. A missing brightness setting
     * counts as 0.
     */
    final int getBrightnessMode() {
        int bMode;
        if (Settings.System.getInt(this.context.getContentResolver(),
                "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            bMode = 3;
        } else {
            int brightness = 0;
            try {
                brightness = Settings.System.getInt(
                        this.context.getContentResolver(),
                        "screen_brightness");
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            bMode = brightness > 180 ? 2 : brightness <= 100 ? 0 : 1;
        }

        return bMode;
    }

    /**
     * Toggles the torch by reading the flash mode. If it is not torch and torch is supported, the
     * preview is started with torch on and the camera is kept open. If it is torch, flash is set
     * off, the preview is stopped and the camera is released.
     */
    final void toggleFlashlight() {

        openCamera();

        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (flashModes != null) {
                    String flashMode = parameters.getFlashMode();
                    // If the device lists no torch mode, nothing changes; the camera is released
                    // below.
                    if (!"torch".equals(flashMode)) {
                        if (flashModes.contains("torch")) {
                            try {
                                // Gives the preview a target surface before startPreview. If that
                                // fails, the error is printed and the torch is still set.
                                camera.setPreviewTexture(new SurfaceTexture(0));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            parameters.setFlashMode("torch");
                            camera.setParameters(parameters);
                            camera.startPreview();
                        }
                    } else {
                        parameters.setFlashMode("off");
                        camera.setParameters(parameters);
                        camera.stopPreview();
                        releaseCamera();
                    }
                }
            }
        }
        // The camera is held only while the torch is on.
        if (!isFlashlightOn()) releaseCamera();

    }

    /**
     * True only while the shared camera is open and its flash mode is torch. After releaseCamera
     * this is always false.
     */
    final boolean isFlashlightOn() {
        boolean isOn = false;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (flashModes != null) {
                    String flashMode = parameters.getFlashMode();
                    if ("torch".equals(flashMode)) {
                        isOn = true;
                    }
                }
            }
        }
        return isOn;
    }

    /**
     * 铃音图标
     */
    public LoadableItem createSoundToggle() {
        // The name starts as the normal-mode label and is changed to match the current ringer
        // mode. For an unknown mode, the starting label stays.
        LoadableItem toggle = new LoadableItem("声音");
        toggle.toggleType = 2;
        AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT: {
                toggle.name = "静音";
                break;
            }
            case AudioManager.RINGER_MODE_VIBRATE: {
                toggle.name = "震动";
                break;
            }
            case AudioManager.RINGER_MODE_NORMAL: {
                toggle.name = "声音";
                break;
            }
            default:
                break;
        }
        toggle.setLoader(new RingerToggleListener(this));
        toggle.load();
        return toggle;
    }

    /**
     * Maps a saved toggleType to its toggle. 0 and any unknown value give the settings toggle.
     */
    public LoadableItem createToggle(int toggleType) {
        LoadableItem toggle;
        // For example, a saved tag of 6 gives createAirplaneToggle, whose item has toggleType 6
        // again.
        switch (toggleType) {
            case 1:
                toggle = createBrightnessToggle();
                break;
            case 2:
                toggle = createSoundToggle();
                break;
            case 3:
                toggle = createBluetoothToggle();
                break;
            case 4:
                toggle = createCameraToggle();
                break;
            case 5:
                toggle = createFlashlightToggle();
                break;
            case 6:
                toggle = createAirplaneToggle();
                break;
            case 7:
                toggle = createDataToggle();
                break;
            case 8:
                toggle = createWifiToggle();
                break;
            case 9:
                toggle = createSpeedupToggle();
                break;
            default:
                toggle = createSettingsToggle();
                break;
        }
        return toggle;
    }

    public LoadableItem createWifiToggle() {
        LoadableItem toggle = new LoadableItem("WIFI");
        // Each toggleType must match its case in createToggle. TogglePanelManager compares it to
        // reject duplicates.
        toggle.toggleType = 8;
        toggle.setLoader(new WifiToggleListener(this));
        toggle.load();
        return toggle;
    }

    public LoadableItem createAirplaneToggle() {
        LoadableItem toggle = new LoadableItem("飞行模式");
        toggle.toggleType = 6;
        toggle.setLoader(new AirplaneToggleListener(this));
        toggle.load();
        return toggle;
    }

    public LoadableItem createDataToggle() {
        LoadableItem toggle = new LoadableItem("移动数据");
        toggle.toggleType = 7;
        toggle.setLoader(new MobileDataAction(this));
        toggle.load();
        return toggle;
    }

    public LoadableItem createBrightnessToggle() {
        LoadableItem toggle = new LoadableItem("亮度");
        toggle.toggleType = 1;
        toggle.setLoader(new BrightnessAction(this));
        toggle.load();
        return toggle;
    }

    /**
     * 蓝牙图标
     */
    public LoadableItem createBluetoothToggle() {
        LoadableItem toggle = new LoadableItem("蓝牙");
        toggle.toggleType = 3;
        toggle.setLoader(new BluetoothAction(this));
        toggle.load();
        return toggle;
    }

    /**
     * 手电筒图标
     */
    public LoadableItem createFlashlightToggle() {
        LoadableItem toggle = new LoadableItem("手电筒");
        toggle.toggleType = 5;
        toggle.setLoader(new FlashlightAction(this));
        toggle.load();
        return toggle;
    }

    /**
     * 拍照切换按钮
     */
    public LoadableItem createCameraToggle() {
        LoadableItem toggle = new LoadableItem("照相机");
        toggle.toggleType = 4;
        toggle.setLoader(new CameraAction(this));
        toggle.load();
        return toggle;
    }

    /**
     * 设置图标
     */
    public LoadableItem createSettingsToggle() {
        LoadableItem toggle = new LoadableItem("果罐设置");
        toggle.toggleType = 0;
        toggle.setLoader(new TurnTableSettingsAction(this));
        toggle.load();
        return toggle;
    }

    /**
     * 一键加速
     */
    public LoadableItem createSpeedupToggle() {
        LoadableItem toggle = new LoadableItem("一键加速");
        toggle.toggleType = 9;
        toggle.setLoader(new SpeedupToggleListener(this));
        toggle.load();
        return toggle;
    }
}
