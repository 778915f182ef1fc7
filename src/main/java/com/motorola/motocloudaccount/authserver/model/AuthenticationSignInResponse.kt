/*
 * Holds the server's sign-in result (tokens, user id, service list and config) so it can pass
 * between Android components as a Parcelable and be stored as a Serializable. Parceling goes
 * through ParcelExtensions in both directions. toString renders the same object as JSON through
 * the Gson kept in the companion.
 */
package com.motorola.motocloudaccount.authserver.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.motorola.motocloudaccount.parcel.ParcelExtensions
import java.io.Serializable

/**
 * configParams has no default and is non-null, so every caller must supply it. services defaults
 * to an empty array rather than null.
 */
data class AuthenticationSignInResponse(@SerializedName("billingToken") val billingToken: String? = null,
                                        @SerializedName("userId") val userId: Long? = null,
                                        @SerializedName("signedToken") val signedToken: String? = null,
                                        @SerializedName("services") val services: Array<Service>? = emptyArray(),
                                        @SerializedName("configParams") val configParams: ConfigParams
        ) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuthenticationSignInResponse

        if (billingToken != other.billingToken) return false
        if (userId != other.userId) return false
        if (signedToken != other.signedToken) return false
        // Arrays compare by identity by default, so services is compared by content. A null array
        // equals only another null, never an empty array.
        if (services != null) {
            if (other.services == null) return false
            if (!services.contentEquals(other.services)) return false
        } else if (other.services != null) return false
        return configParams == other.configParams
    }

    /**
     * Matches equals by using contentHashCode for the array and 0 for each null field, folded with
     * 31. For example, with all four nullable fields null the result stays 0 until the last step,
     * so it equals configParams.hashCode().
     */
    override fun hashCode(): Int {
        var result = billingToken?.hashCode() ?: 0
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (signedToken?.hashCode() ?: 0)
        result = 31 * result + (services?.contentHashCode() ?: 0)
        result = 31 * result + configParams.hashCode()
        return result
    }

    override fun toString(): String {
        // Falls back to the default Object string if Gson returns null.
        return gson.toJson(this) ?: super.toString()
    }

    // The whole object is written to the parcel as JSON
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelExtensions.writeJson(parcel, this)
    }

    companion object CREATOR : Parcelable.Creator<AuthenticationSignInResponse> {
        /**
         * A single Gson shared by every instance's toString.
         */
        private val gson = Gson()

        override fun createFromParcel(parcel: Parcel): AuthenticationSignInResponse? {
            // The safe cast gives null when the value read back is not this type, hence the
            // nullable return.
            return ParcelExtensions.readJson(parcel) as? AuthenticationSignInResponse
        }

        override fun newArray(size: Int): Array<AuthenticationSignInResponse?> {
            return arrayOfNulls(size)
        }
    }
}
