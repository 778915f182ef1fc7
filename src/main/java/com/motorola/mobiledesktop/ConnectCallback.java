package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.AbsSeekBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.scan.BarcodeResultActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectCallback implements ResponseCallback,
        DecodeCallbacks, CancelListener {

    public static final int[] progressDrawableAttrs = new int[] {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };
    public static ConnectCallback instance;
    public final Object target;
    public final int kind;
    public Object extra;

    @Override
    public void onCancel() {
        ((Animator) target).end();
        if (Log.isLoggable("FragmentManager", 2)) {
            StringBuilder builder = new StringBuilder("Animator from operation ");
            builder.append((androidx.fragment.app.y) extra);
            builder.append(" has been canceled.");
            Log.v("FragmentManager", builder.toString());
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        String result = response.body().string();

        MotoDesktopLog.debug("BarcodeResultActivity",
                "onResponse - url:" + (String) this.target + ", result:" + result);

        BarcodeResultActivity barcodeResultActivity = (BarcodeResultActivity) extra;
        barcodeResultActivity.finish();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        String message = e.getMessage();

        MotoDesktopLog.warnWithThrowable("BarcodeResultActivity",
                "onFailure - url:" + (String) this.target + ", error msg:" + message, e);

        BarcodeResultActivity barcodeResultActivity = (BarcodeResultActivity) extra;
        barcodeResultActivity.finish();
    }

    public ConnectCallback(KeyData privateKey) {
        kind = 8;
        if (privateKey == null) {
            throw new NullPointerException("'privateKey' cannot be null");
        }
        this.target = privateKey;
        this.extra = MlKemParams2.forParameters((KeyParameters) privateKey.parameters);
    }

    public ConnectCallback(RelativeLayout layout, TextView textView2, TextView textView3) {
        kind = 2;
        this.target = textView2;
        this.extra = textView3;
    }

    public ConnectCallback(AbsSeekBar target) {
        kind = 1;
        this.target = target;
    }

    public ConnectCallback(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    public ConnectCallback(ArrayList arrayList, ArrayList arrayList2) {
        kind = 6;
        int size = arrayList.size();
        this.target = new int[size];
        this.extra = new float[size];
        int i = 0;
        while (i < size) {
            ((int[]) this.target)[i] = ((Integer) arrayList.get(i)).intValue();
            ((float[]) this.extra)[i] = ((Float) arrayList2.get(i)).floatValue();
            i++;
        }
    }

    public ConnectCallback(int i, int i2, int i3) {
        kind = 6;
        this.target = new int[]{i, i2, i3};
        this.extra = new float[]{0.0f, 0.5f, 1.0f};
    }

    public ConnectCallback(int i, int i2) {
        kind = 6;
        this.target = new int[]{i, i2};
        this.extra = new float[]{0.0f, 1.0f};
    }

    public ConnectCallback(BarcodeResultActivity barcodeResultActivity, String str) {
        kind = 3;
        this.extra = barcodeResultActivity;
        this.target = str;
    }

    public ConnectCallback(FontMapper mapper) {
        kind = 5;
        target = new ArrayList();
        this.extra = mapper;
        try {
            loadFontFile(new File("/system/fonts/DroidSans.ttf"));
            loadFontFile(new File("/system/fonts/DroidSans-Bold.ttf"));
            loadFontFile(new File("/system/fonts/DroidSansMono.ttf"));
        } catch (IOException e) {
            e.printStackTrace();
            try {
                FontFileFinder findFontsJob = new FontFileFinder(10, false);
                findFontsJob.payload = null;
                ArrayList fontDirs = findFontsJob.findFontFiles();
                ArrayList<File> fontFiles = new ArrayList<>(fontDirs.size());
                for (URI dir : (ArrayList<URI>) fontDirs) {
                    fontFiles.add(new File(dir));
                }
                if (!fontFiles.isEmpty()) {
                    ArrayList cachedFonts = readFontCache(fontFiles);
                    if (cachedFonts == null || cachedFonts.isEmpty()) {
                        Log.w("PdfBox-Android",
                                "Building on-disk font cache, this may take a while");
                        loadFontFiles(fontFiles);
                        writeFontCache();
                        Log.w("PdfBox-Android",
                                "Finished building on-disk font cache, found " + ((ArrayList) this.target).size()
                                        + " fonts");
                    } else {
                        ((ArrayList) this.target).addAll(cachedFonts);
                    }
                }
            } catch (AccessControlException e2) {
                Log.e("PdfBox-Android", "Error accessing the file system", e2);
            }
        }
    }

    public ConnectCallback(int i) {
        this.kind = i;
        switch (i) {
            case 10:
                target = new ConcurrentHashMap<IdentityWeakReference, Object>();
                extra = new ReferenceQueue<Object>();
                return;
            default:
                Context applicationContext =
                        MobileDesktopApplication.instance;
                this.target = applicationContext;
                this.extra = Collections.synchronizedSet(new HashSet<>());
                EventDispatchReceiver eventDispatchReceiver =
                        new EventDispatchReceiver(
                                this, 0);
                PersistentServiceConnection persistentServiceConnection =
                        new PersistentServiceConnection(
                                0);
                Intent intent = new Intent();
                intent.setAction("com.motorola.picquery.service");
                intent.setClassName("me.grey.picquery", "me.grey.picquery.PicQueryService");
                applicationContext.bindService(intent,
                        persistentServiceConnection, Context.BIND_AUTO_CREATE);
                ReceiverCompat.registerReceiver(applicationContext,
                        eventDispatchReceiver, new IntentFilter("com.motorola.picquery.result"),
                        Context.RECEIVER_EXPORTED);
                return;
        }
    }

    public void loadFontFile(File filePath) throws IOException {
        TtfFontProgram ttfParser = null;
        boolean isOpenType = false;

        String lowerCasePath = filePath.getPath().toLowerCase();
        if (lowerCasePath.endsWith(".otf")) {
            isOpenType = true;
        }

        try {
            if (isOpenType) {
                OtfParser otfParser = new OtfParser(false, true);
                ttfParser = otfParser.parse(filePath);
            } else {
                TtfParser otfParser = new TtfParser(false, true);
                ttfParser = otfParser.parse(filePath);
            }

            addFont(ttfParser, filePath);
        } catch (IOException e) {
            Log.w("PdfBox-Android", "Could not load font file: " + filePath, e);
        }
    }

    public void loadCollectionFile(File filePath) throws IOException {
        TtcFile ttcFont = null;
        try {
            ttcFont = new TtcFile(filePath);
            int i = 0;
            while (i < ttcFont.numFonts) {
                TtfFontProgram ttfParser = ttcFont.getFontAtIndex(i);
                addFont(ttfParser, filePath);
                i++;
            }
        } catch (IOException e) {
            Log.w("PdfBox-Android", "Could not load font file: " + filePath, e);
        } finally {
            if (ttcFont != null) {
                ttcFont.close();
            }
        }
    }

    public void loadPfbFile(File filePath) throws IOException {
        FileInputStream fontStream = new FileInputStream(filePath);
        try {
            PfbHeaderParser pfbFont = PfbHeaderParser.parse(fontStream);
            FontCacheEntry fontCacheEntry = null;

            if (pfbFont.fontName == null) {
                ArrayList arrayList = (ArrayList) this.target;
                FileEntry2 fileEntry2 = new FileEntry2(filePath, 3, "*skipnoname*");
                arrayList.add(fileEntry2);
                Log.w("PdfBox-Android",
                        "Missing 'name' entry for PostScript name in font " + filePath);
                return;
            }

            if (pfbFont.fontName.contains("|")) {
                ArrayList arrayList = (ArrayList) this.target;
                FileEntry2 fileEntry2 = new FileEntry2(filePath, 3, "*skippipeinname*");
                arrayList.add(fileEntry2);
                Log.w("PdfBox-Android",
                        "Skipping font with '|' in name " + pfbFont.fontName + " in file " + filePath);
                return;
            }

            String pfbFontName = pfbFont.fontName;
            ArrayList arrayList = (ArrayList) this.target;
            fontCacheEntry = new FontCacheEntry(filePath, 3, pfbFontName, null, -1, -1, 0, 0, -1,
                    null, this);
            arrayList.add(fontCacheEntry);
        } catch (IOException e) {
            Log.w("PdfBox-Android", "Could not load font file: " + filePath, e);
        } finally {
            fontStream.close();
        }
    }

    public static File getFontCacheFile() {
        String dir = System.getProperty("pdfbox.fontcache");
        if (dir == null || !new File(dir).isDirectory() || !new File(dir).canWrite()) {
            dir = System.getProperty("user.home");
            if (dir == null || !new File(dir).isDirectory() || !new File(dir).canWrite()) {
                dir = System.getProperty("java.io.tmpdir");
            }
        }
        return new File(dir, ".pdfbox.cache");
    }

    public static ConnectCallback getInstance() {
        if (instance == null) {
            synchronized (ConnectCallback.class) {
                if (instance == null) {
                    instance = new ConnectCallback(0);
                }
            }
        }
        return instance;
    }

    public ArrayList readFontCache(ArrayList fontFiles) {
        HashSet<String> newFontFilePaths = new HashSet<>(fontFiles.size());
        for (Object fontFile : fontFiles) {
            newFontFilePaths.add(((File) fontFile).getAbsolutePath());
        }

        ArrayList<FontCacheEntry> cachedFonts = new ArrayList<>();
        File file = null;
        boolean cacheFileExists;
        try {
            file = getFontCacheFile();
            cacheFileExists = file.exists();
        } catch (SecurityException e) {
            cacheFileExists = false;
        }

        if (cacheFileExists) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line;
                // Each line holds ten '|'-separated fields, the last one being the font file path
                while ((line = reader.readLine()) != null) {
                    String[] split = line.split("\\|", 10);
                    if (split.length < 10) {
                        Log.w("PdfBox-Android", "Incorrect line '" + line + "' in font disk cache is skipped");
                    } else {
                        String psName = split[0];
                        String fontFormat = split[1];
                        int format = ToolHelper.parseFontFormat(fontFormat);
                        ComplexColorValue complexColorValue = null;

                        if (split[2].length() > 0) {
                            String[] split2 = split[2].split("-");
                            complexColorValue = new ComplexColorValue(split2[0], split2[1],
                                    Integer.parseInt(split2[2]), 1);
                        }

                        int otfFamilyClass = split[3].length() > 0 ? (int) Long.parseLong(split[3], 16) : -1;
                        int otfSubfamilyClass = split[4].length() > 0 ? (int) Long.parseLong(split[4], 16) : -1;

                        int fontWeight = (int) Long.parseLong(split[5], 16);
                        int familyClass = ((int) Long.parseLong(split[6], 16));
                        int flags = split[7].length() > 0 ? (int) Long.parseLong(split[7], 16) : -1;

                        byte[] panose = null;
                        if (split[8].length() > 0) {
                            panose = new byte[10];
                            for (int j = 0; j < 10; j++) {
                                String substring = split[8].substring(j * 2, (j * 2) + 2);
                                panose[j] = (byte) (Integer.parseInt(substring, 16) & 255);
                            }
                        }

                        File fileName = new File(split[9]);
                        if (fileName.exists()) {
                            FontCacheEntry fontCacheEntry = new FontCacheEntry(fileName, format,
                                    psName, complexColorValue, otfFamilyClass,
                                    otfSubfamilyClass, fontWeight, familyClass, flags,
                                    panose, this);
                            cachedFonts.add(fontCacheEntry);
                        } else {
                            Log.d("PdfBox-Android",
                                    "Font file " + fileName.getAbsolutePath() + " not found, skipped");
                        }
                        newFontFilePaths.remove(fileName.getAbsolutePath());
                    }
                }
            } catch (IOException e2) {
                Log.w("PdfBox-Android", "Error loading font cache, will be re-built", e2);
                return null;
            } finally {
                org.apache.commons.io.IOUtils.closeQuietly(reader);
            }
        }

        if (newFontFilePaths.isEmpty()) {
            return cachedFonts;
        }
        Log.w("PdfBox-Android", "New fonts found, font cache will be re-built");
        return null;
    }

    public void writeFontCache() {
        BufferedWriter out = null;
        try {
            try {
                File file = getFontCacheFile();
                out = new BufferedWriter(new FileWriter(file));
            } catch (SecurityException e3) {
                return;
            }

            for (FontCacheEntry entry : (ArrayList<FontCacheEntry>) this.target) {
                String trim = entry.name;
                out.write(trim.trim());
                out.write("|");

                int format = entry.format;
                String formatName;
                if (format == 1) {
                    formatName = "TTF";
                } else if (format == 2) {
                    formatName = "OTF";
                } else if (format == 3) {
                    formatName = "PFB";
                } else {
                    throw new NullPointerException();
                }

                out.write(formatName);
                out.write("|");

                ComplexColorValue complexColorValue = entry.complexColorValue;
                if (complexColorValue != null) {
                    out.write((String) complexColorValue.family + "-" + (String) complexColorValue.style + "-"
                            + complexColorValue.weight);
                }

                out.write("|");

                int otfFamilyClass = entry.otfFamilyClass;
                if (otfFamilyClass > -1) {
                    out.write(Integer.toHexString(otfFamilyClass));
                }

                out.write("|");

                int otfSubfamilyClass = entry.otfSubfamilyClass;
                if (otfSubfamilyClass > -1) {
                    out.write(Integer.toHexString(otfSubfamilyClass));
                }

                out.write("|");

                out.write(Integer.toHexString(entry.fontWeight));
                out.write("|");

                out.write(Integer.toHexString(entry.familyClass));
                out.write("|");

                int flags = entry.flags;
                if (flags > -1) {
                    out.write(Integer.toHexString(flags));
                }
                out.write("|");

                ConfigCallback configCallback = entry.panose;
                if (configCallback != null) {
                    byte[] panose = (byte[]) configCallback.target;
                    for (int j = 0; j < 10; j++) {
                        String hexString = Integer.toHexString(panose[j]);
                        if (hexString.length() == 1) {
                            out.write(48);
                        }
                        out.write(hexString);
                    }
                }
                out.write("|");
                out.write(entry.file.getAbsolutePath());
                out.newLine();
            }
        } catch (IOException e2) {
            Log.w("PdfBox-Android", "Could not write to font cache", e2);
            Log.w("PdfBox-Android",
                    "Installed fonts information will have to be reloaded for each start");
            Log.w("PdfBox-Android",
                    "You can assign a directory to the 'pdfbox.fontcache' property");
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(out);
        }
    }

    public void loadFontFiles(final ArrayList fontFiles) {
        for (File fontFile : (ArrayList<File>) fontFiles) {
            try {
                String fullName = fontFile.getPath();
                String lowerCaseFileName = fullName.toLowerCase();
                if (lowerCaseFileName.endsWith(".ttf") || lowerCaseFileName.endsWith(".otf")) {
                    loadFontFile(fontFile);
                } else if (lowerCaseFileName.endsWith(".ttc") || lowerCaseFileName.endsWith(".otc")) {
                    loadCollectionFile(fontFile);
                } else if (lowerCaseFileName.endsWith(".pfb")) {
                    loadPfbFile(fontFile);
                }
            } catch (IOException e) {
                Log.w("PdfBox-Android", "Error parsing font " + fontFile.getPath(), e);
            }
        }
    }

    public void addFont(TtfFontProgram ttfParser, File filePath) throws IOException {

        ArrayList arrayList = (ArrayList) this.target;

        try {
            if (ttfParser.getName() != null && ttfParser.getName().contains("|")) {
                arrayList.add(new FileEntry2(filePath, 1, "*skippipeinname*"));
                Log.w("PdfBox-Android",
                        "Skipping font with '|' in name " + ttfParser.getName() +
                                " in file " + filePath);
                return;
            }
            if (ttfParser.getName() == null) {
                arrayList.add(new FileEntry2(filePath, 1, "*skipnoname*"));
                Log.w("PdfBox-Android",
                        "Missing 'name' entry for PostScript name in font " + filePath);
                return;
            }
            if (ttfParser.getHeader() == null) {
                arrayList.add(new FileEntry2(filePath, 1, ttfParser.getName()));
                return;
            }

            int flags = ttfParser.getHeader().flags;
            Os2Table os2WindowsMetricsTable = (Os2Table) ttfParser.getTable("OS/2");

            int otfFamilyClass = -1;
            int otfSubfamilyClass = -1;
            byte[] panose = null;

            int fontWeight = 0;
            int familyClass = 0;

            if (os2WindowsMetricsTable != null) {
                otfSubfamilyClass = os2WindowsMetricsTable.otfSubfamilyClass;
                otfFamilyClass = os2WindowsMetricsTable.otfFamilyClass;
                fontWeight = (int) os2WindowsMetricsTable.fontWeight;
                familyClass = (int) os2WindowsMetricsTable.familyClass;
                panose = os2WindowsMetricsTable.panose;
            }
            boolean isTtcFile = ttfParser instanceof TrueTypeCollectionFont;

            ComplexColorValue complexColorValue = null;
            if (isTtcFile && ((TrueTypeCollectionFont) ttfParser).tables.containsKey("CFF ")) {
                if (!((TrueTypeCollectionFont) ttfParser).isOtf) {
                    throw new UnsupportedOperationException("TTF fonts do not have a CFF table");
                }
                CffFont cff = ((CffTable) ((TrueTypeCollectionFont) ttfParser).getTable("CFF ")).font;
                if (cff instanceof CffCidFont) {
                    String family = ((CffCidFont) cff).family;
                    String subfamily = ((CffCidFont) cff).subfamily;
                    int weight = ((CffCidFont) cff).weight;
                    complexColorValue = new ComplexColorValue(family, subfamily, weight, 1);
                }
                FontCacheEntry fontCacheEntry = new FontCacheEntry(filePath, 2,
                        ttfParser.getName(), complexColorValue, otfFamilyClass,
                        otfSubfamilyClass, fontWeight, familyClass, flags, panose,
                        this);
                arrayList.add(fontCacheEntry);
            } else {
                HashMap map = ttfParser.tables;
                if (map.containsKey("gcid")) {
                    byte[] array = ttfParser.getTableBytes((TrueTypeTable) map.get("gcid"));
                    Charset charset = TextCharsets.TABLE_CHARSET;
                    String family = new String(array, 10, 64, charset);
                    family = family.substring(0, family.indexOf(0));
                    String subfamily = new String(array, 76, 64, charset);
                    subfamily = subfamily.substring(0, subfamily.indexOf(0));
                    int weight = array[140] << 8 & 255 & (array[141] & 255);
                    complexColorValue = new ComplexColorValue(family, subfamily, weight, 1);
                }
                FontCacheEntry fontCacheEntry = new FontCacheEntry(filePath, 1,
                        ttfParser.getName(), complexColorValue, otfFamilyClass,
                        otfSubfamilyClass, fontWeight, familyClass, flags, panose,
                        this);
                arrayList.add(fontCacheEntry);
            }
        } catch (IOException e) {
            arrayList.add(new FileEntry2(filePath, 1, "*skipexception*"));
            Log.w("PdfBox-Android", "Could not load font file: " + filePath, e);
        } finally {
            ttfParser.close();
        }
    }

    @Override
    public void onBoundsObtained() {
        BufferedImageStream stream = (BufferedImageStream) this.target;
        synchronized (stream) {
            stream.limit = stream.buffer.length;
        }
    }

    public void applyStyledDrawables(AttributeSet attrs, int defStyle) {
        AbsSeekBar seekBar = (AbsSeekBar) target;

        final TypedArrayCompat styledArray = TypedArrayCompat.obtainWithStyle(seekBar.getContext(), attrs, progressDrawableAttrs, defStyle, 0);

        Drawable indeterminate = styledArray.getCachedDrawable(0);
        if (indeterminate != null) {
            if (indeterminate instanceof AnimationDrawable) {
                final AnimationDrawable frameAnimation = (AnimationDrawable) indeterminate;
                final int frameCount = frameAnimation.getNumberOfFrames();
                final AnimationDrawable newAnimation = new AnimationDrawable();
                newAnimation.setOneShot(frameAnimation.isOneShot());

                for (int i = 0; i < frameCount; i++) {
                    Drawable frame = toRoundedDrawable(frameAnimation.getFrame(i), true);
                    frame.setLevel(10000);
                    newAnimation.addFrame(frame, frameAnimation.getDuration(i));
                }

                newAnimation.setLevel(10000);
                indeterminate = newAnimation;
            }
            seekBar.setIndeterminateDrawable(indeterminate);
        }

        Drawable progress = styledArray.getCachedDrawable(1);
        if (progress != null) {
            seekBar.setProgressDrawable(toRoundedDrawable(progress, false));
        }

        styledArray.recycle();
    }

    public Drawable toRoundedDrawable(Drawable drawable, boolean isIndeterminate) {
        if (drawable instanceof ProgressWrapperDrawable) {
            return drawable;
        } else if (drawable instanceof LayerDrawable) {
            final LayerDrawable background = (LayerDrawable) drawable;
            int count = background.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int id = background.getId(i);
                boolean fill = id == android.R.id.progress || id == android.R.id.secondaryProgress;
                outDrawables[i] = toRoundedDrawable(background.getDrawable(i), fill);
            }
            LayerDrawable newBg = new LayerDrawable(outDrawables);
            for (int i = 0; i < count; i++) {
                newBg.setId(i, background.getId(i));
                newBg.setLayerGravity(i, background.getLayerGravity(i));
                newBg.setLayerWidth(i, background.getLayerWidth(i));
                newBg.setLayerHeight(i, background.getLayerHeight(i));
                newBg.setLayerInsetLeft(i, background.getLayerInsetLeft(i));
                newBg.setLayerInsetRight(i, background.getLayerInsetRight(i));
                newBg.setLayerInsetTop(i, background.getLayerInsetTop(i));
                newBg.setLayerInsetBottom(i, background.getLayerInsetBottom(i));
                newBg.setLayerInsetStart(i, background.getLayerInsetStart(i));
                newBg.setLayerInsetEnd(i, background.getLayerInsetEnd(i));
            }
            return newBg;
        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap bitmap = bitmapDrawable.getBitmap();
            if (extra == null) {
                extra = bitmap;
            }
            final float[] roundedCors = new float[]{5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f};
            final RoundRectShape shape = new RoundRectShape(roundedCors, null, null);
            final ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            if (isIndeterminate) {
                return new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            } else {
                return shapeDrawable;
            }
        }
        return drawable;
    }

    public byte[] decapsulate(byte[] encapsulation) {
        int length = encapsulation.length;
        MlKemParams2 jceMlKemParams = (MlKemParams2) this.extra;
        if (length != jceMlKemParams.ciphertextLength) {
            throw new IllegalArgumentException("encapsulation wrong length");
        }
        byte[] encoded = ((KeyData) this.target).getEncoded();
        byte[] message = new byte[64];
        MlKemEngine engine = jceMlKemParams.engine;
        MlKemParams2 params = (MlKemParams2) engine.params;
        int rank = params.rank;
        ObjectHolder u = new ObjectHolder(rank, 16);
        ObjectHolder secret = new ObjectHolder(rank, 16);
        short[] v = new short[256];
        GattCallbackSlot product = new GattCallbackSlot(15);
        GattCallbackSlot[] polys = (GattCallbackSlot[]) u.value;

        // Unpack and decompress the ciphertext vector u (11-bit or 10-bit coefficients)
        if (polys.length == 4) {
            int offset = 0;
            for (int p = 0; p < polys.length; p++) {
                for (int j = 0; j < 32; j++) {
                    int b0 = encapsulation[offset] & 0xff;
                    int b1 = encapsulation[offset + 1] & 0xff;
                    int b2 = encapsulation[offset + 2] & 0xff;
                    int b23 = b2 >> 6 | (short) (encapsulation[offset + 3] & 0xff) << 2;
                    int b4 = encapsulation[offset + 4] & 0xff;
                    int b5 = encapsulation[offset + 5] & 0xff;
                    int b6 = encapsulation[offset + 6] & 0xff;
                    int b67 = b6 >> 7 | (short) (encapsulation[offset + 7] & 0xff) << 1;
                    int b8 = encapsulation[offset + 8] & 0xff;
                    int b9 = encapsulation[offset + 9] & 0xff;
                    short[] packed = {(short) (b0 | (short) b1 << 8), (short) (b1 >> 3 | (short) b2 << 5),
                            (short) (b23 | (short) (b4 << 10)), (short) ((short) b5 << 7 | b4 >> 1),
                            (short) ((short) b6 << 4 | b5 >> 4), (short) ((short) (b8 << 9) | b67),
                            (short) ((short) b9 << 6 | b8 >> 2),
                            (short) (b9 >> 5 | (short) (encapsulation[offset + 10] & 0xff) << 3)};
                    offset += 11;
                    for (int n = 0; n < 8; n++) {
                        GattCallbackSlot poly = polys[p];
                        short value = (short) ((packed[n] & 0x7ff) * 3329 + 1024 >> 11);
                        ((short[]) poly.data)[j * 8 + n] = value;
                    }
                }
            }
        } else {
            int offset = 0;
            for (int p = 0; p < polys.length; p++) {
                for (int j = 0; j < 64; j++) {
                    int b0 = encapsulation[offset] & 0xff;
                    int b1 = encapsulation[offset + 1] & 0xff;
                    int b2 = encapsulation[offset + 2] & 0xff;
                    int b3 = encapsulation[offset + 3] & 0xff;
                    short[] packed = {(short) (b0 | (short) (b1 << 8)), (short) (b1 >> 2 | (short) (b2 << 6)),
                            (short) (b2 >> 4 | (short) (b3 << 4)),
                            (short) (b3 >> 6 | (short) ((encapsulation[offset + 4] & 0xff) << 2))};
                    offset += 5;
                    for (int n = 0; n < 4; n++) {
                        GattCallbackSlot poly = polys[p];
                        short value = (short) ((packed[n] & 0x3ff) * 3329 + 512 >> 10);
                        ((short[]) poly.data)[j * 4 + n] = value;
                    }
                }
            }
        }

        // Decompress the polynomial v (5-bit or 4-bit coefficients)
        int vRank = params.rank;
        int vOffset = params.polyVecBytes;
        if (vRank == 4) {
            for (int i = 0; i < 32; i++) {
                int b0 = encapsulation[vOffset] & 0xff;
                int b1 = encapsulation[vOffset + 1] & 0xff;
                int b2 = encapsulation[vOffset + 2] & 0xff;
                int b3 = encapsulation[vOffset + 3] & 0xff;
                int b4 = encapsulation[vOffset + 4] & 0xff;
                byte[] packed = {(byte) b0, (byte) (b0 >> 5 | b1 << 3), (byte) (b1 >> 2), (byte) (b1 >> 7 | b2 << 1),
                        (byte) (b2 >> 4 | b3 << 4), (byte) (b3 >> 1), (byte) (b3 >> 6 | b4 << 2), (byte) (b4 >> 3)};
                vOffset += 5;
                for (int n = 0; n < 8; n++) {
                    v[i * 8 + n] = (short) ((packed[n] & 0x1f) * 3329 + 16 >> 5);
                }
            }
        } else {
            for (int i = 0; i < 128; i++) {
                int index = i * 2;
                byte packed = encapsulation[vOffset];
                v[index] = (short) ((short) (packed & 0xf) * 3329 + 8 >> 4);
                v[index + 1] = (short) ((short) ((packed & 0xff) >> 4) * 3329 + 8 >> 4);
                vOffset++;
            }
        }

        secret.fromBytes(0, encoded);
        u.transform();
        ObjectHolder.multiplyPolynomials(product, secret, u, params);
        product.nttForward();
        short[] coeffs = (short[]) product.data;
        for (int i = 0; i < 256; i++) {
            coeffs[i] = (short) (v[i] - coeffs[i]);
        }
        product.reduceCoefficients();
        product.normalizeCoefficients();

        // Turn v - s*u back into the 32-byte message, one bit per coefficient
        for (int i = 0; i < 32; i++) {
            message[i] = 0;
            for (int bit = 0; bit < 8; bit++) {
                short coeff = coeffs[i * 8 + bit];
                message[i] = (byte) ((byte) ((coeff - 2497 & 832 - coeff) >>> 31 << bit) | message[i]);
            }
        }

        int privateKeyLength = jceMlKemParams.privateKeyLength;
        System.arraycopy(encoded, privateKeyLength - 64, message, 32, 32);
        byte[] kr = new byte[64];
        MlKemParams2.hashG(message, kr);

        // Re-encrypt and compare with the received ciphertext in constant time
        byte[] compressedCipherText = engine.encrypt(encoded, message, kr, jceMlKemParams.publicKeyOffset);
        int diff = compressedCipherText.length ^ encapsulation.length;
        for (int i = 0; i != compressedCipherText.length; i++) {
            diff |= encapsulation[i] ^ compressedCipherText[i];
        }

        byte[] preK = new byte[32];
        ShakeDigest xof = new ShakeDigest(256);
        xof.update(privateKeyLength - 32, 32, encoded);
        xof.update(0, jceMlKemParams.ciphertextLength, encapsulation);
        xof.doFinal(preK, 0, 32);

        // On mismatch the implicit-rejection key replaces the derived key
        int mask = (0 - (diff & 255)) >> 24;
        for (int i = 0; i != 32; i++) {
            kr[i] = (byte) ((preK[i] & mask) | (kr[i] & (~mask)));
        }

        return ByteArrays.copyRange(0, 32, kr);
    }

    public Object getCached(Class type) {
        expungeStaleEntries();
        return ((ConcurrentHashMap) target).get(new IdentityWeakReference(type, null));
    }

    public void putCached(Class type, Object value) {
        expungeStaleEntries();
        ((ConcurrentHashMap) target).put(new IdentityWeakReference(type, (ReferenceQueue) extra), value);
    }

    public void expungeStaleEntries() {
        while (true) {
            Reference poll = ((ReferenceQueue) extra).poll();
            if (poll != null) {
                ((ConcurrentHashMap) target).remove(poll);
            } else {
                return;
            }
        }
    }

    public void queryWithImgFile(long msgId, String originSelectedPakName, String imgFilePath) {
        MotoDesktopLog.debug("AIPicQueryManager", "queryWithImgFile() path " + imgFilePath + ", msgId " + msgId);
        Intent intent = new Intent("com.motorola.picquery.request");
        intent.setPackage("me.grey.picquery");
        intent.putExtra("search_image_path", imgFilePath);
        intent.putExtra("request_key", originSelectedPakName + "|" + msgId);
        ((MobileDesktopApplication) target).sendBroadcast(intent);
        MotoDesktopLog.info("AIPicQueryManager", "queryWithImgFile() send broadcast success");
    }

    public void queryWithText(long msgId, String originSelectedPakName, String text) {
        MotoDesktopLog.debug("AIPicQueryManager", "queryText() key " + text + ", msgId " + msgId);
        Intent intent = new Intent("com.motorola.picquery.request");
        intent.setPackage("me.grey.picquery");
        intent.putExtra("search_str", text);
        intent.putExtra("request_key", originSelectedPakName + "|" + msgId);
        ((MobileDesktopApplication) target).sendBroadcast(intent);
        MotoDesktopLog.info("AIPicQueryManager", "queryWithText() send broadcast success");
    }

    @Override
    public void onBitmapLoaded(Bitmap result, BitmapRecycler consumer) throws IOException {

        IOException error = ((ImageLoadResult) extra).exception;
        if (error != null) {
            if (result != null) {
                consumer.returnBitmap(result);
            }
            throw error;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 10:
                expungeStaleEntries();
                return ((ConcurrentHashMap) target).toString();
            default:
                return super.toString();
        }
    }
}
