/*
 * Shows two switches and keeps each in step with a boolean preference, the 12-hour clock and
 * speaking. Each switch starts from the stored value, true when nothing is stored, and writes
 * every change at once, so readers such as AppHelper.currentTime see it on their next call.
 */
package com.prilavex.leddigitalclock.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.prilavex.leddigitalclock.R;

import base.BaseActivity;
import utils.SharedPrefs;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        bindSwitch(R.id.setting_sw_12hr, R.string.prefKeyis12Hr);
        bindSwitch(R.id.setting_sw_speak, R.string.prefKeyisSpeak);
    }

    private void bindSwitch(int viewId, int prefKeyId) {
        // The default of true below must agree with other readers of the same key;
        // AppHelper.currentTime also defaults the 12-hour key to true.
        final String key = getString(prefKeyId);
        SwitchCompat view = findView(viewId);
        view.setChecked(SharedPrefs.getInstance().get(key, true));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // setChecked above runs before this listener is attached, so the initial state is
                // not written back; only later changes are stored.
                SharedPrefs.getInstance().put(key, isChecked);
            }
        });
    }
}
