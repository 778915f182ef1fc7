/*
 * Holds references to the views of one layout, rooted at a LinearLayout, as final fields set once
 * in the constructor. It does no lookup or checking: the caller passes each view positionally, in
 * the order the fields are declared.
 */
package com.motorola.mobiledesktop;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Sixty-six fields: one LinearLayout, 20 Buttons, 19 EditTexts, 19 TextViews, 3 Spinners, 2
 * SwitchCompats and 2 ImageViews.
 */
public final class ViewBindings {
    /**
     * The root is the first constructor argument, and the one view with a layout type rather than
     * a widget type.
     */
    public final LinearLayout rootLayout;
    /**
     * The declared order mixes types, but numbering runs per type in that order. button1 is the
     * first Button passed, textView1 the first TextView, and so on.
     */
    public final Button button1;
    public final ImageView imageView1;
    public final TextView textView1;
    public final TextView textView2;
    public final EditText editText1;
    public final TextView textView3;
    public final TextView textView4;
    public final EditText editText2;
    /**
     * switch1 and switch2 are the AppCompat SwitchCompat widget, not the platform Switch.
     */
    public final SwitchCompat switch1;
    public final EditText editText3;
    public final TextView textView5;
    public final Button button2;
    public final Button button3;
    public final Button button4;
    public final Button button5;
    public final Button button6;
    public final Button button7;
    public final Button button8;
    public final Button button9;
    public final Button button10;
    public final Button button11;
    public final Button button12;
    public final Button button13;
    /**
     * spinner1, spinner2 and spinner3 are the only Spinner references. Nothing here sets their
     * adapters or selections.
     */
    public final Spinner spinner1;
    public final Spinner spinner2;
    public final EditText editText4;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView textView10;
    public final EditText editText5;
    public final TextView textView11;
    public final SwitchCompat switch2;
    public final Spinner spinner3;
    /**
     * imageView2 is the second of the two ImageView fields; imageView1 follows button1 near the
     * top.
     */
    public final ImageView imageView2;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView14;
    public final Button button14;
    public final EditText editText6;
    public final Button button15;
    public final Button button16;
    public final TextView textView15;
    public final EditText editText7;
    public final TextView textView16;
    public final TextView textView17;
    public final TextView textView18;
    public final EditText editText8;
    public final EditText editText9;
    public final TextView textView19;
    public final EditText editText10;
    public final EditText editText11;
    public final EditText editText12;
    public final EditText editText13;
    public final EditText editText14;
    public final EditText editText15;
    /**
     * button17 to button20 are the last four of the 20 Button fields, spread among the trailing
     * EditTexts.
     */
    public final Button button17;
    public final EditText editText16;
    public final Button button18;
    public final Button button19;
    public final Button button20;
    /**
     * editText17 to editText19 are the last three EditText fields and also the final constructor
     * arguments.
     */
    public final EditText editText17;
    public final EditText editText18;
    public final EditText editText19;

    /**
     * Many parameters share a type, so swapping two of the same type still compiles but binds the
     * wrong view. No null checks are made, so a null argument is stored as null.
     */
    public ViewBindings(
        LinearLayout rootLayout,
        Button button1,
        ImageView imageView1,
        TextView textView1,
        TextView textView2,
        EditText editText1,
        TextView textView3,
        TextView textView4,
        EditText editText2,
        SwitchCompat switch1,
        EditText editText3,
        TextView textView5,
        Button button2,
        Button button3,
        Button button4,
        Button button5,
        Button button6,
        Button button7,
        Button button8,
        Button button9,
        Button button10,
        Button button11,
        Button button12,
        Button button13,
        Spinner spinner1,
        Spinner spinner2,
        EditText editText4,
        TextView textView6,
        TextView textView7,
        TextView textView8,
        TextView textView9,
        TextView textView10,
        EditText editText5,
        TextView textView11,
        SwitchCompat switch2,
        Spinner spinner3,
        ImageView imageView2,
        TextView textView12,
        TextView textView13,
        TextView textView14,
        Button button14,
        EditText editText6,
        Button button15,
        Button button16,
        TextView textView15,
        EditText editText7,
        TextView textView16,
        TextView textView17,
        TextView textView18,
        EditText editText8,
        EditText editText9,
        TextView textView19,
        EditText editText10,
        EditText editText11,
        EditText editText12,
        EditText editText13,
        EditText editText14,
        EditText editText15,
        Button button17,
        EditText editText16,
        Button button18,
        Button button19,
        Button button20,
        EditText editText17,
        EditText editText18,
        EditText editText19
    ) {
        // Each assignment matches its parameter one to one, in declaration order. Adding a view
        // means adding a field, a parameter and an assignment at the same position.
        this.rootLayout = rootLayout;
        this.button1 = button1;
        this.imageView1 = imageView1;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.editText1 = editText1;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.editText2 = editText2;
        this.switch1 = switch1;
        this.editText3 = editText3;
        this.textView5 = textView5;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.button10 = button10;
        this.button11 = button11;
        this.button12 = button12;
        this.button13 = button13;
        this.spinner1 = spinner1;
        this.spinner2 = spinner2;
        this.editText4 = editText4;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.editText5 = editText5;
        this.textView11 = textView11;
        this.switch2 = switch2;
        this.spinner3 = spinner3;
        this.imageView2 = imageView2;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.button14 = button14;
        this.editText6 = editText6;
        this.button15 = button15;
        this.button16 = button16;
        this.textView15 = textView15;
        this.editText7 = editText7;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.editText8 = editText8;
        this.editText9 = editText9;
        this.textView19 = textView19;
        this.editText10 = editText10;
        this.editText11 = editText11;
        this.editText12 = editText12;
        this.editText13 = editText13;
        this.editText14 = editText14;
        this.editText15 = editText15;
        this.button17 = button17;
        this.editText16 = editText16;
        this.button18 = button18;
        this.button19 = button19;
        this.button20 = button20;
        this.editText17 = editText17;
        this.editText18 = editText18;
        // After construction no field can change, so a new set of views needs a new ViewBindings.
        this.editText19 = editText19;
    }
}
