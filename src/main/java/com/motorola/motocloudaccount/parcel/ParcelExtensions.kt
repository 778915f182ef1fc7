package com.motorola.motocloudaccount.parcel

import android.os.Parcel
import com.google.gson.Gson

/**
 * Parcels a model as its class name followed by its Gson JSON; readJson rebuilds it from the two.
 */
object ParcelExtensions {
    private val gson = Gson()

    @JvmStatic
    fun writeJson(parcel: Parcel, value: Any) {
        parcel.writeString(value.javaClass.name)
        parcel.writeString(gson.toJson(value))
    }

    /**
     * Null when the parcel holds no class name or JSON, or the class is unknown here.
     */
    @JvmStatic
    fun readJson(parcel: Parcel): Any? {
        val className = parcel.readString() ?: return null
        val json = parcel.readString() ?: return null
        return runCatching { gson.fromJson(json, Class.forName(className)) }.getOrNull()
    }
}
