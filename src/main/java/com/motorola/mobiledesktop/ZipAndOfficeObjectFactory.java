/*
 * Supplier whose fixed kind selects what get() yields. It builds a new commons-compress ZIP
 * extra-field object or a new POI record, brush, pen or path object, returns the result of a
 * static POI call, or, for kind 9, computes a map of drive substitutions. Each get() runs its case
 * afresh, so kind 9 reruns the external command on every call. Kinds 0–28 are listed, and every
 * other value builds an EmfPlusPath.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;

import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;

import org.apache.commons.compress.archivers.zip.JarMarker;
import org.apache.commons.compress.archivers.zip.ResourceAlignmentExtraField;
import org.apache.commons.compress.archivers.zip.UnicodeCommentExtraField;
import org.apache.commons.compress.archivers.zip.UnicodePathExtraField;
import org.apache.commons.compress.archivers.zip.X0017_StrongEncryptionHeader;
import org.apache.commons.compress.archivers.zip.X0019_EncryptionRecipientCertificateList;
import org.apache.commons.compress.archivers.zip.X5455_ExtendedTimestamp;
import org.apache.commons.compress.archivers.zip.X7875_NewUnix;
import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.hemf.record.emf.HemfComment;
import org.apache.poi.hemf.record.emfplus.HemfPlusBrush;
import org.apache.poi.hemf.record.emfplus.HemfPlusObject;
import org.apache.poi.hemf.record.emfplus.HemfPlusPath;
import org.apache.poi.hemf.record.emfplus.HemfPlusPen;
import org.apache.poi.hslf.record.EscherPlaceholder;
import org.apache.poi.hslf.record.HSLFEscherClientDataRecord;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;

public final class ZipAndOfficeObjectFactory implements Supplier {

    public final int kind;

    public ZipAndOfficeObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Renumbering a case changes what every factory built with that number returns.
        switch (this.kind) {
            case 0:
                return new X0017_StrongEncryptionHeader();
            case 1:
                return new X0019_EncryptionRecipientCertificateList();
            case 2:
                return new ResourceAlignmentExtraField();
            case 3:
                return new X5455_ExtendedTimestamp();
            case 4:
                return new X7875_NewUnix();
            case 5:
                return new JarMarker();
            case 6:
                return new UnicodePathExtraField();
            case 7:
                return new UnicodeCommentExtraField();
            case 8:
                return ExtractorFactory.b();
            case 9:
                // Kind 9 reads the shared logger, switch and line pattern from SubstitutionConfig.
                // With the switch off, it returns an empty map without running anything.
                Logger logger = SubstitutionConfig.logger;
                if (!SubstitutionConfig.enabled) {
                    return Collections.emptyMap();
                }
                try {
                    // LinkedHashMap keeps the drives in output-line order, and a drive listed
                    // twice keeps its first position but takes its last valid target.
                    Map substs = new LinkedHashMap();
                    // Maps each substituted drive reported by "subst" to its target path
                    for (String line : (List<String>) ShellCommand.runCommand(DefaultCharsetHolder.charset, "subst").output) {
                        // Lines that do not fully match the pattern are skipped. Group 1 becomes
                        // the drive key and group 2 the target text.
                        Matcher matcher = SubstitutionConfig.linePattern.matcher(line);
                        if (matcher.matches()) {
                            // An invalid drive text here is not caught locally, so it falls to the
                            // outer catch and the whole result becomes empty.
                            Path key = Paths.get(matcher.group(1), new String[0]);
                            String str = matcher.group(2);
                            Path value = null;
                            try {
                                // A target that cannot be turned into a path is logged along with
                                // the charset and skipped, rather than failing the whole scan.
                                value = Paths.get(str, new String[0]);
                            } catch (InvalidPathException e) {
                                logger.warn("Cannot determine mapping for drive {}: \"{}\" contains character not mapped in charset {}", key, str, DefaultCharsetHolder.charset, e);
                            }
                            if (value != null) {
                                // Targets that do not exist at the time of the check are warned
                                // about and left out of the map.
                                if (!Files.exists(value)) {
                                    logger.warn("Cannot determine mapping for drive {}: \"{}\" does not exist", key, str);
                                } else {
                                    substs.put(key, value);
                                }
                            }
                        }
                    }
                    // The returned map is unmodifiable, so callers cannot add drives to it.
                    return Collections.unmodifiableMap(substs);
                } catch (Exception ex) {
                    // Any exception from running the command or reading its output is logged at
                    // info level and yields an empty map, so callers never see a failure.
                    logger.info("Failed to determine drive substitutions", ex);
                    return Collections.emptyMap();
                }
            case 10:
                return new EscherPlaceholder();
            case 11:
                return new HSLFEscherClientDataRecord();
            case 12:
                return HSSFCellStyle.b();
            case 13:
                return HemfComment.EmfCommentDataGeneric.a();
            case 14:
                return new HemfComment.EmfCommentDataGeneric();
            case 15:
                return new HemfComment.EmfCommentDataPlus();
            case 16:
                return new HemfComment.EmfCommentDataBeginGroup();
            case 17:
                return new HemfComment.EmfCommentDataEndGroup();
            case 18:
                return new HemfComment.EmfCommentDataMultiformats();
            case 19:
                return new HemfComment.EmfCommentDataWMF();
            case 20:
                return new HemfComment.EmfCommentDataUnicode();
            case 21:
                return new HemfPlusBrush.EmfPlusSolidBrushData();
            case 22:
                return new HemfPlusBrush.EmfPlusHatchBrushData();
            case 23:
                return new HemfPlusBrush.EmfPlusTextureBrushData();
            case 24:
                return new HemfPlusBrush.EmfPlusPathGradientBrushData();
            case 25:
                return new HemfPlusBrush.EmfPlusLinearGradientBrushData();
            case 26:
                return new HemfPlusObject.EmfPlusUnknownData();
            case 27:
                return new HemfPlusBrush.EmfPlusBrush();
            case 28:
                return new HemfPlusPen.EmfPlusPen();
            // Any kind outside 0–28, negatives included, builds an EmfPlusPath.
            default:
                return new HemfPlusPath.EmfPlusPath();
        }
    }
}
