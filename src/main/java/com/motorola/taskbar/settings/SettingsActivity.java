package com.motorola.taskbar.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MultiTypeAdapter2;
import com.motorola.mobiledesktop.SettingItem;
import com.motorola.taskbar.guide.R;
import com.motorola.taskbar.settings.advanced.AdvancedFragment;
import com.motorola.taskbar.settings.fragment.SoundFragment;

import java.util.ArrayList;

/**
 * The taskbar settings window: the category list (settings_list, MultiTypeAdapter2 kind 4 over
 * settingItems) beside the page of the chosen category (fragment_container). showCategory puts
 * the category's page in the container; the key of the shown page is currentKey/selectedKey.
 */
public class SettingsActivity extends AppCompatActivity {
    public static final String TAG = "SettingsActivity";
    /** The Moto setting the desktop display mode is saved under, as "width:height:fps" (see DeviceFeatures.chooseResolution). */
    public static final String PREF_KEY_DISPLAY_MODE = "desktop_resolution_dp";
    public static final String KEY_MODE = "mode";
    public static final String KEY_MOUSE_KEYBOARD = "mouse_keyboard";
    public static final String KEY_SOUND = "sound";
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_ADVANCED = "advanced";
    public static final String KEY_WALLPAPER = "wallpaper";

    public static final ArrayList settingItems = new ArrayList();

    public String currentKey = "";
    public String selectedKey = "";
    public int selectedTextColor;
    public int normalTextColor;
    public int itemBackgroundColor;
    public int disabledColor;
    public int iconSize;
    public int redDotSize;
    public RecyclerView listView;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.setting_layout);
        Resources resources = getResources();
        this.selectedTextColor = resources.getColor(R.color.setting_item_icon_tint_check, getTheme());
        this.normalTextColor = resources.getColor(R.color.setting_text_color, getTheme());
        this.itemBackgroundColor = resources.getColor(R.color.setting_left_color, getTheme());
        this.disabledColor = resources.getColor(R.color.setting_text_color_disable, getTheme());
        this.iconSize = resources.getDimensionPixelSize(R.dimen.icon_size);
        this.redDotSize = resources.getDimensionPixelSize(R.dimen.red_dot_icon_size);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.listView = (RecyclerView) findViewById(R.id.settings_list);
        if (settingItems.isEmpty()) {
            settingItems.add(new SettingItem(KEY_MODE, R.string.mode_setting, R.drawable.ic_mode_resolution, R.drawable.ic_mode_resolution_checked));
            settingItems.add(new SettingItem(KEY_MOUSE_KEYBOARD, R.string.settings_mouse_and_keyboard, R.drawable.ic_keyboard_uncheck, R.drawable.ic_keyboard_check));
            settingItems.add(new SettingItem(KEY_SOUND, R.string.sound_setting, R.drawable.ic_sound, R.drawable.ic_sound_checked));
            settingItems.add(new SettingItem(KEY_TIMEOUT, R.string.settings_screen_timeout, R.drawable.ic_time_out_unchecked, R.drawable.ic_time_out_checked));
            settingItems.add(new SettingItem(KEY_WALLPAPER, R.string.settings_screen_wallpaper, R.drawable.ic_wallpaper_uncheck, R.drawable.ic_wallpaper_check));
            settingItems.add(new SettingItem(KEY_ADVANCED, R.string.settings_advanced, R.drawable.ic_advanced, R.drawable.ic_advanced_check));
        }
        this.listView.setLayoutManager(new LinearLayoutManager(this));
        this.listView.setAdapter(new MultiTypeAdapter2(this, 4));
        String key = bundle != null ? bundle.getString("current_key") : null;
        showCategory(TextUtils.isEmpty(key) ? ((SettingItem) settingItems.get(0)).key : key);
        if (isSinglePaneMode(this)) {
            // A narrow window shows the list first; picking a row shows its page instead.
            findViewById(R.id.fragment_container).setVisibility(View.GONE);
            this.toolbar.setTitle(R.string.settings_name);
        }
    }

    /**
     * Whether the window is too narrow for the list and the page side by side (under 600dp):
     * then only one of them is shown at a time and no row is drawn as selected.
     */
    public static boolean isSinglePaneMode(Context context) {
        return context.getResources().getConfiguration().screenWidthDp < 600;
    }

    @Override
    public void onBackPressed() {
        if (isSinglePaneMode(this) && this.listView.getVisibility() != View.VISIBLE) {
            this.listView.setVisibility(View.VISIBLE);
            findViewById(R.id.fragment_container).setVisibility(View.GONE);
            this.toolbar.setTitle(R.string.settings_name);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("current_key", this.currentKey);
    }

    /**
     * Shows the page of the category with this key; an unknown key changes nothing.
     */
    public final void showCategory(String key) {
        Fragment fragment;
        if (KEY_MODE.equals(key)) {
            fragment = new ModeFragment();
        } else if (KEY_MOUSE_KEYBOARD.equals(key)) {
            fragment = new MKFragment();
        } else if (KEY_SOUND.equals(key)) {
            fragment = new SoundFragment();
        } else if (KEY_TIMEOUT.equals(key)) {
            fragment = new ScreenTimeoutFragment();
        } else if (KEY_WALLPAPER.equals(key)) {
            fragment = new WallpaperFragment();
        } else if (KEY_ADVANCED.equals(key)) {
            fragment = new AdvancedFragment();
        } else {
            return;
        }
        this.currentKey = key;
        this.selectedKey = key;
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        for (Object item : settingItems) {
            SettingItem settingItem = (SettingItem) item;
            if (settingItem.key.equals(key)) {
                this.toolbar.setTitle(settingItem.titleRes);
                break;
            }
        }
    }
}
