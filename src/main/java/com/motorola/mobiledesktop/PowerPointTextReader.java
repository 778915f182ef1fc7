/*
 * Pulls plain text out of a legacy PowerPoint file with Apache POI's HSLF classes, a chunk at a
 * time. The first next call opens the file and caches its slides. Each call then appends whole
 * slides' text until the requested length is reached, and slideIndex carries the position to the
 * following call. close releases the slide show and stream and nulls the fields, and process hands
 * this reader to ActivityHelper.readWithTimeout, passing 30000L.
 */
package com.motorola.mobiledesktop;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hslf.usermodel.HSLFSheet;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.hslf.usermodel.HSLFTextRun;
import org.apache.poi.hslf.usermodel.HSLFTextShape;
import kotlin.jvm.internal.Intrinsics;

public final class PowerPointTextReader implements ValueCursor {
    public final String filePath;
    public List<? extends HSLFSlide> slides;
    /**
     * Number of slides cached by the last open; slideIndex is the next one to read, and together
     * they bound every next call.
     */
    public int slideCount = 0;
    public int slideIndex = 0;
    public HSLFSlideShow slideShow;
    public FileInputStream stream;

    public PowerPointTextReader(String str) {
        Intrinsics.checkNotNullParameter(str, "filePath");
        this.filePath = str;
    }

    @Override // com.motorola.mobiledesktop.ValueCursor
    public final void close() throws IOException {
        HSLFSlideShow hSLFSlideShow = this.slideShow;
        if (hSLFSlideShow != null) {
            List slides = hSLFSlideShow.getSlides();
            if (slides != null) {
                slides.clear();
            }
        }
        HSLFSlideShow hSLFSlideShow2 = this.slideShow;
        if (hSLFSlideShow2 != null) {
            hSLFSlideShow2.close();
        }
        FileInputStream fileInputStream = this.stream;
        if (fileInputStream != null) {
            fileInputStream.close();
        }
        this.stream = null;
        this.slideShow = null;
        this.slides = null;
    }

    @Override // com.motorola.mobiledesktop.ValueCursor
    public final String next(int i) {
        Object joined;
        String str = this.filePath;
        String str2 = null;
        if (this.slideShow == null) {
            try {
                // Only files up to 5 MB are opened.
                if (!ActivityHelper.isWithinSizeLimit(5242880L, str)) {
                    return null;
                }
                // A stream left behind when an earlier HSLFSlideShow construction threw is closed
                // before a new one replaces it.
                if (this.stream != null) {
                    this.stream.close();
                    this.stream = null;
                }
                FileInputStream fileInputStream = new FileInputStream(new File(str));
                this.stream = fileInputStream;
                HSLFSlideShow hSLFSlideShow2 = new HSLFSlideShow(fileInputStream);
                this.slideShow = hSLFSlideShow2;
                List<HSLFSlide> slides = hSLFSlideShow2.getSlides();
                this.slides = slides;
                // Opening resets the position, so reading after close starts again from the first
                // slide.
                this.slideIndex = 0;
                if (slides != null && !slides.isEmpty()) {
                    List<? extends HSLFSlide> list = this.slides;
                    Intrinsics.checkNotNull(list);
                    this.slideCount = list.size();
                } else {
                    // A null or empty slide list ends this call with null.
                    return null;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }
        // null marks the end of the slides; a string, possibly empty, is returned only while
        // slides remain.
        if (this.slideIndex >= this.slideCount) {
            return null;
        }
        List<? extends HSLFSlide> list2 = this.slides;
        if (list2 != null) {
            StringBuilder sb = new StringBuilder(i);
            try {
                // The budget is checked only before each slide, so a chunk can run past i: with i
                // = 100, slides of 60 and 80 characters give 140, and the loop stops there.
                while (sb.length() < i) {
                    int i2 = this.slideIndex;
                    if (i2 >= this.slideCount) {
                        break;
                    }
                    HSLFSheet hSLFSheet = (HSLFSlide) list2.get(i2);
                    // Advanced before the slide is read, so a slide that throws is skipped on the
                    // next call instead of failing again.
                    this.slideIndex++;
                    Iterable shapes = hSLFSheet.getShapes();
                    Intrinsics.checkNotNullExpressionValue(shapes, "getShapes(...)");
                    ArrayList arrayList = new ArrayList();
                    Iterator it = shapes.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        // Only text shapes carry paragraphs; pictures and other shapes are dropped
                        // here.
                        if (next instanceof HSLFTextShape) {
                            arrayList.add(next);
                        }
                    }
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        List<HSLFTextParagraph> textParagraphs = ((HSLFTextShape) it2.next()).getTextParagraphs();
                        Intrinsics.checkNotNullExpressionValue(textParagraphs, "getTextParagraphs(...)");
                        CollectionAppender.addAll(textParagraphs, arrayList2);
                    }
                    ArrayList arrayList3 = new ArrayList();
                    Iterator it3 = arrayList2.iterator();
                    while (it3.hasNext()) {
                        List<HSLFTextRun> textRuns = ((HSLFTextParagraph) it3.next()).getTextRuns();
                        Intrinsics.checkNotNullExpressionValue(textRuns, "getTextRuns(...)");
                        CollectionAppender.addAll(textRuns, arrayList3);
                    }
                    ArrayList arrayList4 = new ArrayList(CollectionSizes.sizeOrDefault(arrayList3, 10));
                    Iterator it4 = arrayList3.iterator();
                    while (it4.hasNext()) {
                        arrayList4.add(((HSLFTextRun) it4.next()).getRawText());
                    }
                    ArrayList arrayList5 = new ArrayList();
                    Iterator it5 = arrayList4.iterator();
                    while (it5.hasNext()) {
                        Object next2 = it5.next();
                        String str3 = (String) next2;
                        // Runs that are null, empty or only whitespace are left out of the join.
                        if (str3 != null && str3.length() != 0 && StringUtils3.trim(str3).toString().length() > 0) {
                            arrayList5.add(next2);
                        }
                    }
                    joined = CollectionUtils2.joinToString(arrayList5, null, null, null, new DatabaseQueryFunction(18), 31);
                    // Each slide's joined text is appended with nothing between it and the
                    // previous slide's text.
                    sb.append(joined);
                }
            } catch (NoClassDefFoundError unused) {
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
            str2 = sb.toString();
        }
        return str2;
    }

    @Override // com.motorola.mobiledesktop.ValueCursor
    public final Object process(int i, IndexFileJob indexFileJob) {
        return ActivityHelper.readWithTimeout(this, i, 30000L, indexFileJob);
    }
}
