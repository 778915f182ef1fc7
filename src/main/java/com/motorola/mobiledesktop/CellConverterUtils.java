package com.motorola.mobiledesktop;

import android.content.Context;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat224;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.window.embedding.SplitRule;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alvonor.smartconnect.plugin.bean.PluginRemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.desktop.about.HelpActivity;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import org.apache.commons.lang3.StringUtils;

/**
 * Spreadsheet cell value conversion helpers, split out of DeviceFeatures where R8 had merged them.
 */
public final class CellConverterUtils {

    public static Object convertCellData(DecimalValue data, Class clazz, Class elementClass, HashMap converters, ConversionContext converterContext, Integer row, Integer columnIndex) {
        Class targetClass;
        if (clazz == null) {
            targetClass = String.class;
        } else {
            targetClass = clazz;
        }
        if (targetClass != CellValue.class && targetClass != DecimalValue.class) {
            return convertSingleValue(data, targetClass, converters, converterContext, row, columnIndex);
        }
        CellValue cellValue = data.clone();
        cellValue.data = convertSingleValue(data, elementClass != null ? elementClass : String.class, converters, converterContext, row, columnIndex);
        return cellValue;
    }

    public static HashMap convertMapToStrings(LinkedHashMap input, ConversionContext converterContext) {
        int size = input.size();
        int capacity = size < 3 ? size + 1
                : size < 1073741824 ? (int) (size / 0.75F + 1.0F) : Integer.MAX_VALUE;
        HashMap result = new HashMap(capacity);
        ConversionContextImpl contextImpl = (ConversionContextImpl) converterContext;
        SheetConfig globalConfig = contextImpl.globalConfig;
        int index = 0;
        for (Map.Entry entry : (Set<Map.Entry>) input.entrySet()) {
            Integer key = (Integer) entry.getKey();
            DecimalValue value = (DecimalValue) entry.getValue();
            while (index < key.intValue()) {
                result.put(Integer.valueOf(index), null);
                index++;
            }
            CellType cellType = value.type;
            if (cellType == CellType.EMPTY) {
                result.put(key, null);
            } else {
                TypeProvider toStringConverter = (TypeProvider) globalConfig.attributes.get(ConverterKeyBuilder.buildKey(String.class, cellType));
                if (toStringConverter == null) {
                    throw new CodedException((Integer) contextImpl.rowHolder.rowIndex, key, value, "Converter not found, convert " + value.type + " to String");
                }
                try {
                    result.put(key, (String) toStringConverter.convert(value, ((ConversionContextImpl) converterContext).sheetHolder.configuration));
                } catch (Exception e) {
                    throw new CodedException((Integer) contextImpl.rowHolder.rowIndex, key, value, "Convert data " + value + " to String error ", e);
                }
            }
            index++;
        }
        return result;
    }

    public static Object convertSingleValue(DecimalValue data, Class clazz, HashMap converters, ConversionContext converterContext, Integer row, Integer columnIndex) {
        CellType cellType = data.type;
        if (cellType == CellType.EMPTY) {
            return null;
        }
        TypeProvider converter = (TypeProvider) converters.get(ConverterKeyBuilder.buildKey(clazz, cellType));
        if (converter == null) {
            throw new CodedException(row, columnIndex, data, "Converter not found, convert " + data.type + " to " + clazz.getName());
        }
        try {
            return converter.convert(data, ((ConversionContextImpl) converterContext).sheetHolder.configuration);
        } catch (Exception e) {
            throw new CodedException(row, columnIndex, data, "Convert data " + data + " to " + clazz + " error ", e);
        }
    }
}
