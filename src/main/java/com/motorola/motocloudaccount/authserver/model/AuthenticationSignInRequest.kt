/*
 * Builds the sign-in request body that Gson serializes under the annotated keys. Provider,
 * platform and SDK version get defaults, and the SDK version is read from the running device when
 * the object is built. For Parcelable, the object is written and read through the ParcelExtensions
 * JSON pair, so those two paths must stay symmetric.
 */
package com.motorola.motocloudaccount.authserver.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.motorola.motocloudaccount.parcel.ParcelExtensions
import java.io.Serializable

data class AuthenticationSignInRequest(
        @SerializedName("packageName")
        val packageName: String?,
        @SerializedName("federatedProvider")
        val federatedProvider: String = LENOVO_PROVIDER,
        @SerializedName("platform")
        val platform: String = ANDROID_PLATFORM,
        @SerializedName("sdkVersion")
        val sdkVersion: String = Build.VERSION.RELEASE,
        @SerializedName("service")
        val service: String?
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    // Parcelled as JSON
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelExtensions.writeJson(parcel, this)
    }

    companion object CREATOR : Parcelable.Creator<AuthenticationSignInRequest> {
        private const val ANDROID_PLATFORM = "google"
        private const val LENOVO_PROVIDER = "LENOVO"

        /**
         * The safe cast returns null instead of throwing when readJson yields anything other than
         * an AuthenticationSignInRequest.
         */
        override fun createFromParcel(parcel: Parcel): AuthenticationSignInRequest? =
                ParcelExtensions.readJson(parcel) as? AuthenticationSignInRequest

        override fun newArray(size: Int): Array<AuthenticationSignInRequest?> = arrayOfNulls(size)
    }
}
