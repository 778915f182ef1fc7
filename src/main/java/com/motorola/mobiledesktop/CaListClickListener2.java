/*
 * Handles clicks from the CA list fragment's pick dialogs, and action chooses the dialog and the
 * step. Actions 0 and 1 rebuild a text view from checkbox arrays. Even actions 2 to 10 store the
 * enum at index which into a fragment field. Odd actions 3 to 9 then copy that stored choice into
 * a text view. Any other action checks and shows a BLE UUID entry. A show action displays whatever
 * its matching store action last saved, or an empty string if nothing was saved.
 */
package com.motorola.mobiledesktop;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.motorola.mobiledesktop.dbg.ui.CaListFragment;

public final class CaListClickListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final CaListFragment fragment;

    public CaListClickListener2(CaListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is read only by the even store actions; every other action ignores it.
        switch (this.action) {
            case 0:
                // Indices of mAppTypeChecked must line up with CloudConfig.deviceTypeNames. Every
                // checked name is appended followed by ";".
                int i = 0;
                String type = "";
                while (true) {
                    CaListFragment fragment2 = this.fragment;
                    if (i < fragment2.mAppTypeChecked.length) {
                        if (fragment2.mAppTypeChecked[i]) {
                            type = LogFormatter2.appendAndBuild(new StringBuilder(type), CloudConfig.deviceTypeNames[i], ";");
                        }
                        i++;
                    } else {
                        // If no box is checked the string stays empty and the text view keeps its
                        // previous text.
                        if (!TextUtils.isEmpty(type)) {
                            // The joined string goes through LogUtil.chopEnd before it is shown;
                            // for example, checked names A and C give "A;C;" as its input.
                            String type2 = LogUtil.chopEnd(1, 0, type);
                            this.fragment.mBinding.appTypeList.setText(type2);
                        }
                        return;
                    }
                }
            case 1:
                // Same as case 0, for mOsChecked and CloudConfig.platformNames.
                int i2 = 0;
                String os = "";
                while (true) {
                    CaListFragment fragment4 = this.fragment;
                    if (i2 < fragment4.mOsChecked.length) {
                        if (fragment4.mOsChecked[i2]) {
                            os = LogFormatter2.appendAndBuild(new StringBuilder(os), CloudConfig.platformNames[i2], ";");
                        }
                        i2++;
                    } else {
                        if (!TextUtils.isEmpty(os)) {
                            String os2 = LogUtil.chopEnd(1, 0, os);
                            this.fragment.mBinding.osList.setText(os2);
                        }
                        return;
                    }
                }
            case 2:
                // which must be a valid index into ScopeLevel.values(), or an
                // ArrayIndexOutOfBoundsException is thrown; the same holds for actions 4, 6, 8 and
                // 10.
                this.fragment.mAppRegionChecked = ScopeLevel.values()[which];
                return;
            case 3:
                CaListFragment fragment5 = this.fragment;
                fragment5.mBinding.appRegion.setText(fragment5.mAppRegionChecked != null ? fragment5.mAppRegionChecked.name() : "");
                return;
            case 4:
                this.fragment.mDeviceTypenChecked = IotDeviceType2.values()[which];
                return;
            case 5:
                CaListFragment fragment6 = this.fragment;
                fragment6.mBinding.deviceType.setText(fragment6.mDeviceTypenChecked != null ? fragment6.mDeviceTypenChecked.label : "");
                return;
            case 6:
                this.fragment.mGfpTypeChecked = PairingType.values()[which];
                return;
            case 7:
                CaListFragment fragment7 = this.fragment;
                fragment7.mBinding.gfpType.setText(fragment7.mGfpTypeChecked != null ? fragment7.mGfpTypeChecked.name() : "");
                // The Google model list is enabled for every choice except UNSUPPORT, including
                // when nothing was picked, since null differs from UNSUPPORT.
                fragment7.mBinding.googleModelList.setEnabled(fragment7.mGfpTypeChecked != PairingType.UNSUPPORT);
                return;
            case 8:
                this.fragment.mMfpTypeChecked = PairingType.values()[which];
                return;
            case 9:
                CaListFragment fragment8 = this.fragment;
                fragment8.mBinding.mfpType.setText(fragment8.mMfpTypeChecked != null ? fragment8.mMfpTypeChecked.name() : "");
                // Same rule for the Moto model list, keyed on the MFP choice.
                fragment8.mBinding.motoModelList.setEnabled(fragment8.mMfpTypeChecked != PairingType.UNSUPPORT);
                return;
            case 10:
                this.fragment.mBleUuidTypeChecked = ServiceType.values()[which];
                return;
            // Reached for action 11 and any other unlisted value. With no UUID type picked it does
            // nothing. With a type picked but an empty field it shows an error and leaves the
            // label unchanged.
            default:
                CaListFragment fragment9 = this.fragment;
                if (fragment9.mBleUuidTypeChecked != null) {
                    String uuidStr = fragment9.mBinding.bleUuid.getText().toString();
                    if (!TextUtils.isEmpty(uuidStr)) {
                        // For a type named T and UUID text 180A, the label reads T:180A.
                        String content = fragment9.mBleUuidTypeChecked.name() + ":" + uuidStr;
                        fragment9.mBinding.bleUuidTv.setText(content);
                        return;
                    }
                    fragment9.showErrorMsg("Please fill uuid first.");
                    return;
                }
                return;
        }
    }
}
