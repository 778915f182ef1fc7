/*
 * Pretty-prints by overriding ToastHelper's layout hooks: indent and unIndent move a nesting
 * counter, nextItem writes a newline plus indentation, and space writes one blank. indent also
 * marks a block's first item, so the next nextItemIfNotFirst call clears that mark instead of
 * breaking the line.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class PrettyJsonWriter extends ToastHelper {
    public int indentLevel;
    public final j25 json;

    public PrettyJsonWriter(GenericHolder builder, j25 json) {
        super(builder);
        Intrinsics.checkNotNullParameter(json, "json");
        this.json = json;
    }

    @Override // com.motorola.mobiledesktop.ToastHelper
    public final void space() {
        printChar(' ');
    }

    @Override // com.motorola.mobiledesktop.ToastHelper
    public final void unIndent() {
        this.indentLevel--;
    }

    @Override // com.motorola.mobiledesktop.ToastHelper
    public final void indent() {
        this.firstInBlock = true;
        this.indentLevel++;
    }

    // Starts a new line and repeats the configured indent once per nesting level.
    @Override // com.motorola.mobiledesktop.ToastHelper
    public final void nextItem() {
        this.firstInBlock = false;
        print("\n");
        int i = 0;
        int i8 = this.indentLevel;
        // E.g. at indentLevel 2 this prints "\n" and then json.a.g twice; at level 0 only the
        // newline is printed.
        while (i < i8) {
            print(this.json.a.g);
            i++;
        }
    }

    @Override // com.motorola.mobiledesktop.ToastHelper
    public final void nextItemIfNotFirst() {
        if (this.firstInBlock) {
            this.firstInBlock = false;
        } else {
            nextItem();
        }
    }
}
