/*
 * A single Function class whose kind, fixed at construction, picks one conversion. The conversions
 * include record and field getters, list, array and path conversions, map entry key or value
 * reads, copies of Word property runs, fresh empty lists, and resolution of schema references.
 * Kinds that are not listed, such as 3, 4 or 26, fall through to the default, which casts the
 * input to SchemaAttributeGroup.Ref. Input of the wrong type for the kind throws
 * ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import org.apache.commons.codec.language.bm.Rule;
import org.apache.logging.log4j.util.PropertySource;
import org.apache.lucene.codecs.FieldsProducer;
import org.apache.lucene.index.LeafReader;
import org.apache.lucene.index.ParallelLeafReader;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hslf.record.HSLFEscherClientDataRecord;
import org.apache.poi.hslf.record.PPDrawing;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.StyleTextProp9Atom;
import org.apache.poi.hwpf.model.CHPX;
import org.apache.poi.hwpf.model.PAPX;
import org.apache.poi.hwpf.model.SEPX;
import org.apache.poi.openxml4j.opc.internal.PackagePropertiesPart;
import org.apache.xmlbeans.SchemaAttributeGroup;
import org.apache.xmlbeans.SchemaModelGroup;
import org.apache.xmlbeans.SchemaType;

public final class ListFunctions implements Function {
    public final int kind;

    public ListFunctions(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((EscherSpRecord) obj).getShapeId();
            case 1:
                return ((HSLFEscherClientDataRecord) obj).getHSLFChildRecords();
            case 2:
                return ((List) obj).stream();
            // Optional.get throws NoSuchElementException when the Optional is empty.
            case 5:
                return (StyleTextProp9Atom) ((Optional) obj).get();
            case 9:
                return Stream.of((String[]) obj);
            case 11:
                return ((File) obj).toPath();
            case 12:
                return ((Path) obj).toString();
            case 13:
                return ((AppTaskInfo) obj).packageName;
            case 14:
                return ((FieldsProducer) obj).iterator();
            case 15:
                return ((Rule.Phoneme) obj).getPhonemeText();
            case 16:
                return ((PropertySource) obj).getPropertyNames();
            case 17:
                return (String) ((Map.Entry) obj).getKey();
            case 18:
                return (ClipboardSender) ((Map.Entry) obj).getValue();
            // The input is ignored, and each call returns a new empty list, so results are never
            // shared.
            case 19: {
                Integer integer = (Integer) obj;
                return new ArrayList<>();
            }
            // Kinds 20 to 22 return copies of the runs, so the results can be changed without
            // affecting the input.
            case 20:
                return ((SEPX) obj).copy();
            case 21:
                return ((PAPX) obj).copy();
            case 22:
                return ((CHPX) obj).copy();
            // Objects.toString turns a null input into "null" instead of throwing.
            case 23:
                return Objects.toString(obj);
            case 24: {
                Class type = (Class) obj;
                return new ArrayList<>();
            }
            case 25:
                return Objects.toString((Path) obj);
            case 27:
                return ((SchemaType.Ref) obj).get();
            case 28:
                return ((SchemaModelGroup.Ref) obj).get();
            default:
                return ((SchemaAttributeGroup.Ref) obj).get();
        }
    }
}
