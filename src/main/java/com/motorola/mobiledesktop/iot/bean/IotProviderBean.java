/*
 * Copies one row of an Android Cursor into a serializable value object with 39 fields: three ints
 * (color, ui_style, template) and 36 strings. Both constructors first set the same defaults, -1
 * for the three ints and "UNKNOWN" for status; the Cursor constructor then overwrites each field
 * from the column of the same name whenever that column holds a non-null value. After
 * construction, callers read values through the getters and change them through the setters.
 * equals and hashCode cover all 39 fields, and toString renders every field for logging.
 */
package com.motorola.mobiledesktop.iot.bean;

import com.motorola.mobiledesktop.LogFormatter2;

import android.database.Cursor;

import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.LogFormatter3;

import java.io.Serializable;
import java.util.Objects;

/**
 * Implements Serializable, so every field must stay serializable; at present each one is a String
 * or an int.
 */
public class IotProviderBean implements Serializable {

  /**
   * The only field the String constructor sets; the Cursor constructor fills it from the address
   * column.
   */
  private String address;
  private String model_id;
  /**
   * Stays -1 when the color column is null or is not reached. The same holds for ui_style and
   * template, so callers can tell "not supplied" apart from a stored 0.
   */
  private int color;
  private int ui_style;
  private int template;
  private String image;
  private String title;
  private String subtitle;
  /**
   * Starts as "UNKNOWN" and is replaced only by a non-null status column value.
   */
  private String status;
  private String battery_icon;
  private String battery_level;
  private String intent_type;
  private String intent_action;
  private String intent_package;
  private String intent_class;
  private String extra_type;
  private String extra_key;
  private String extra_value;
  /**
   * text1 through text20 each map to the cursor column of the same name, text1 through text20, and
   * each is read the same way.
   */
  private String text1;
  private String text2;
  private String text3;
  private String text4;
  private String text5;
  private String text6;
  private String text7;
  private String text8;
  private String text9;
  private String text10;
  private String text11;
  private String text12;
  private String text13;
  private String text14;
  private String text15;
  private String text16;
  private String text17;
  private String text18;
  private String text19;
  private String text20;
  /**
   * pkgName is not read from the cursor, so it stays null after either constructor until
   * setPkgName is called.
   */
  private String pkgName;

  /**
   * Reads the row the cursor is currently on and never moves the cursor, so the caller must
   * position it, for example with moveToFirst, before calling. A null cursor gives a bean that
   * holds only the defaults.
   */
  public IotProviderBean(Cursor cursor) {
    // The defaults are set before the null check and the try block, so they hold whether the
    // cursor is null, a column is null, or reading stops partway.
    color = -1;
    ui_style = -1;
    template = -1;
    status = "UNKNOWN";
    // With a null cursor every String field except status stays null.
    if (cursor != null) {
      try {
        // Each local index has the same name as the field it fills and shadows it, which is why
        // each assignment must go through this. If this were dropped, the int index would be
        // written to itself and the field would stay unset. getColumnIndex returns -1 for a column
        // the cursor lacks.
        int address = cursor.getColumnIndex("address");
        // The isNull guard leaves the default in place instead of replacing it with null. For
        // example, a null status column keeps "UNKNOWN", and a null color column keeps -1 rather
        // than the 0 that getInt could return.
        if (!cursor.isNull(address)) {
          this.address = cursor.getString(address);
        }
        int model_Id = cursor.getColumnIndex("model_Id");
        if (!cursor.isNull(model_Id)) {
          this.model_id = cursor.getString(model_Id);
        }
        int color = cursor.getColumnIndex("color");
        if (!cursor.isNull(color)) {
          this.color = cursor.getInt(color);
        }
        int ui_style = cursor.getColumnIndex("ui_style");
        if (!cursor.isNull(ui_style)) {
          this.ui_style = cursor.getInt(ui_style);
        }
        int template = cursor.getColumnIndex("template");
        if (!cursor.isNull(template)) {
          this.template = cursor.getInt(template);
        }
        int image = cursor.getColumnIndex("image");
        if (!cursor.isNull(image)) {
          this.image = cursor.getString(image);
        }
        int title = cursor.getColumnIndex("title");
        if (!cursor.isNull(title)) {
          this.title = cursor.getString(title);
        }
        int subTitle = cursor.getColumnIndex("subTitle");
        if (!cursor.isNull(subTitle)) {
          this.subtitle = cursor.getString(subTitle);
        }
        int status = cursor.getColumnIndex("status");
        if (!cursor.isNull(status)) {
          this.status = cursor.getString(status);
        }
        int battery_icon = cursor.getColumnIndex("battery_icon");
        if (!cursor.isNull(battery_icon)) {
          this.battery_icon = cursor.getString(battery_icon);
        }
        int battery_level = cursor.getColumnIndex("battery_level");
        if (!cursor.isNull(battery_level)) {
          this.battery_level = cursor.getString(battery_level);
        }
        int intent_type = cursor.getColumnIndex("intent_type");
        if (!cursor.isNull(intent_type)) {
          this.intent_type = cursor.getString(intent_type);
        }
        int intent_action = cursor.getColumnIndex("intent_action");
        if (!cursor.isNull(intent_action)) {
          this.intent_action = cursor.getString(intent_action);
        }
        int intent_package = cursor.getColumnIndex("intent_package");
        if (!cursor.isNull(intent_package)) {
          this.intent_package = cursor.getString(intent_package);
        }
        int intent_class = cursor.getColumnIndex("intent_class");
        if (!cursor.isNull(intent_class)) {
          this.intent_class = cursor.getString(intent_class);
        }
        int extra_type = cursor.getColumnIndex("extra_type");
        if (!cursor.isNull(extra_type)) {
          this.extra_type = cursor.getString(extra_type);
        }
        int extra_key = cursor.getColumnIndex("extra_key");
        if (!cursor.isNull(extra_key)) {
          this.extra_key = cursor.getString(extra_key);
        }
        int extra_value = cursor.getColumnIndex("extra_value");
        if (!cursor.isNull(extra_value)) {
          this.extra_value = cursor.getString(extra_value);
        }
        int text1 = cursor.getColumnIndex("text1");
        if (!cursor.isNull(text1)) {
          this.text1 = cursor.getString(text1);
        }
        int text2 = cursor.getColumnIndex("text2");
        if (!cursor.isNull(text2)) {
          this.text2 = cursor.getString(text2);
        }
        int text3 = cursor.getColumnIndex("text3");
        if (!cursor.isNull(text3)) {
          this.text3 = cursor.getString(text3);
        }
        int text4 = cursor.getColumnIndex("text4");
        if (!cursor.isNull(text4)) {
          this.text4 = cursor.getString(text4);
        }
        int text5 = cursor.getColumnIndex("text5");
        if (!cursor.isNull(text5)) {
          this.text5 = cursor.getString(text5);
        }
        int text6 = cursor.getColumnIndex("text6");
        if (!cursor.isNull(text6)) {
          this.text6 = cursor.getString(text6);
        }
        int text7 = cursor.getColumnIndex("text7");
        if (!cursor.isNull(text7)) {
          this.text7 = cursor.getString(text7);
        }
        int text8 = cursor.getColumnIndex("text8");
        if (!cursor.isNull(text8)) {
          this.text8 = cursor.getString(text8);
        }
        int text9 = cursor.getColumnIndex("text9");
        if (!cursor.isNull(text9)) {
          this.text9 = cursor.getString(text9);
        }
        int text10 = cursor.getColumnIndex("text10");
        if (!cursor.isNull(text10)) {
          this.text10 = cursor.getString(text10);
        }
        int text11 = cursor.getColumnIndex("text11");
        if (!cursor.isNull(text11)) {
          this.text11 = cursor.getString(text11);
        }
        int text12 = cursor.getColumnIndex("text12");
        if (!cursor.isNull(text12)) {
          this.text12 = cursor.getString(text12);
        }
        int text13 = cursor.getColumnIndex("text13");
        if (!cursor.isNull(text13)) {
          this.text13 = cursor.getString(text13);
        }
        int text14 = cursor.getColumnIndex("text14");
        if (!cursor.isNull(text14)) {
          this.text14 = cursor.getString(text14);
        }
        int text15 = cursor.getColumnIndex("text15");
        if (!cursor.isNull(text15)) {
          this.text15 = cursor.getString(text15);
        }
        int text16 = cursor.getColumnIndex("text16");
        if (!cursor.isNull(text16)) {
          this.text16 = cursor.getString(text16);
        }
        int text17 = cursor.getColumnIndex("text17");
        if (!cursor.isNull(text17)) {
          this.text17 = cursor.getString(text17);
        }
        int text18 = cursor.getColumnIndex("text18");
        if (!cursor.isNull(text18)) {
          this.text18 = cursor.getString(text18);
        }
        int text19 = cursor.getColumnIndex("text19");
        if (!cursor.isNull(text19)) {
          this.text19 = cursor.getString(text19);
        }
        int text20 = cursor.getColumnIndex("text20");
        if (!cursor.isNull(text20)) {
          this.text20 = cursor.getString(text20);
        }
      } catch (Exception e) {
        // Any exception, such as one caused by an index the cursor rejects, ends the reading at
        // that column. Fields already read keep their values, and later fields keep their defaults
        // or null. The error is logged rather than thrown, so the caller still gets a partly
        // filled bean.
        ToolHelper.logError(e, "create IotProviderBean error:", "IotProviderBean");
      }
    }

  }


  /**
   * Builds a bean that only knows its address. It uses the same defaults as the Cursor constructor
   * and leaves every other String null, so it equals a cursor-built bean only if that row had null
   * in every column except address.
   */
  public IotProviderBean(String address) {
    color = -1;
    ui_style = -1;
    template = -1;
    status = "UNKNOWN";
    this.address = address;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The comparison uses the exact runtime class, so an instance of a subclass is never equal to
    // an IotProviderBean, even when all its fields match.
    if (o == null || (getClass() != o.getClass())) {
      return false;
    }
    IotProviderBean bean = (IotProviderBean) o;
    // The int fields are compared first because that is cheap. Every String goes through
    // Objects.equals, so two nulls count as equal. All 39 fields take part, including pkgName,
    // which the cursor never fills.
    return color == bean.color &&
        ui_style == bean.ui_style &&
        template == bean.template &&
        Objects.equals(address, bean.address) &&
        Objects.equals(model_id, bean.model_id) &&
        Objects.equals(image, bean.image) &&
        Objects.equals(title, bean.title) &&
        Objects.equals(subtitle, bean.subtitle) &&
        Objects.equals(status, bean.status) &&
        Objects.equals(battery_icon, bean.battery_icon) &&
        Objects.equals(battery_level, bean.battery_level) &&
        Objects.equals(intent_type, bean.intent_type) &&
        Objects.equals(intent_action, bean.intent_action) &&
        Objects.equals(intent_package, bean.intent_package) &&
        Objects.equals(intent_class, bean.intent_class) &&
        Objects.equals(extra_type, bean.extra_type) &&
        Objects.equals(extra_key, bean.extra_key) &&
        Objects.equals(extra_value, bean.extra_value) &&
        Objects.equals(text1, bean.text1) &&
        Objects.equals(text2, bean.text2) &&
        Objects.equals(text3, bean.text3) &&
        Objects.equals(text4, bean.text4) &&
        Objects.equals(text5, bean.text5) &&
        Objects.equals(text6, bean.text6) &&
        Objects.equals(text7, bean.text7) &&
        Objects.equals(text8, bean.text8) &&
        Objects.equals(text9, bean.text9) &&
        Objects.equals(text10, bean.text10) &&
        Objects.equals(text11, bean.text11) &&
        Objects.equals(text12, bean.text12) &&
        Objects.equals(text13, bean.text13) &&
        Objects.equals(text14, bean.text14) &&
        Objects.equals(text15, bean.text15) &&
        Objects.equals(text16, bean.text16) &&
        Objects.equals(text17, bean.text17) &&
        Objects.equals(text18, bean.text18) &&
        Objects.equals(text19, bean.text19) &&
        Objects.equals(text20, bean.text20) &&
        Objects.equals(pkgName, bean.pkgName);
  }

  public String getAddress() {
    return address;
  }

  public String getBattery_icon() {
    return battery_icon;
  }

  public String getBattery_level() {
    return battery_level;
  }

  /**
   * Returns -1 when no color was read or set.
   */
  public int getColor() {
    return color;
  }

  public String getExtra_key() {
    return extra_key;
  }

  public String getExtra_type() {
    return extra_type;
  }

  public String getExtra_value() {
    return extra_value;
  }

  public String getImage() {
    return image;
  }

  public String getIntent_action() {
    return intent_action;
  }

  public String getIntent_class() {
    return intent_class;
  }

  public String getIntent_package() {
    return intent_package;
  }

  public String getIntent_type() {
    return intent_type;
  }

  public String getModel_id() {
    return model_id;
  }


  /**
   * Returns null unless setPkgName has been called.
   */
  public String getPkgName() {
    return pkgName;
  }

  /**
   * Returns "UNKNOWN" when the status column was null, missing, or never reached.
   */
  public String getStatus() {
    return status;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public int getTemplate() {
    return template;
  }

  public String getText1() {
    return text1;
  }

  public String getText10() {
    return text10;
  }

  public String getText11() {
    return text11;
  }

  public String getText12() {
    return text12;
  }

  public String getText13() {
    return text13;
  }

  public String getText14() {
    return text14;
  }

  public String getText15() {
    return text15;
  }

  public String getText16() {
    return text16;
  }

  public String getText17() {
    return text17;
  }

  public String getText18() {
    return text18;
  }

  public String getText19() {
    return text19;
  }

  public String getText2() {
    return text2;
  }

  public String getText20() {
    return text20;
  }

  public String getText3() {
    return text3;
  }

  public String getText4() {
    return text4;
  }

  public String getText5() {
    return text5;
  }

  public String getText6() {
    return text6;
  }

  public String getText7() {
    return text7;
  }

  public String getText8() {
    return text8;
  }

  public String getText9() {
    return text9;
  }

  public String getTitle() {
    return title;
  }

  public int getUi_style() {
    return ui_style;
  }

  @Override
  public int hashCode() {
    // Hashes the same 39 fields that equals compares, which keeps the two consistent. The ints are
    // boxed by Objects.hash. Because every setter changes a field that feeds the hash, a bean
    // changed while it is stored in a HashSet or used as a HashMap key can no longer be found
    // there.
    return Objects.hash(address,
        model_id,
        color,
        ui_style,
        template,
        image,
        title, subtitle, status, battery_icon, battery_level, intent_type,
        intent_action, intent_package, intent_class, extra_type, extra_key,
        extra_value, text1, text2, text3, text4, text5, text6, text7, text8,
        text9, text10, text11, text12, text13, text14, text15, text16, text17,
        text18, text19, text20, pkgName);
  }

  /**
   * The setters do no validation. They accept null and any int, including the -1 that the
   * constructors use as the unset value.
   */
  public void setAddress(String address) {
    this.address = address;
  }

  public void setBattery_icon(String battery_icon) {
    this.battery_icon = battery_icon;
  }

  public void setBattery_level(String battery_level) {
    this.battery_level = battery_level;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setExtra_key(String extra_key) {
    this.extra_key = extra_key;
  }

  public void setExtra_type(String extra_type) {
    this.extra_type = extra_type;
  }

  public void setExtra_value(String extra_value) {
    this.extra_value = extra_value;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setIntent_action(String intent_action) {
    this.intent_action = intent_action;
  }

  public void setIntent_class(String intent_class) {
    this.intent_class = intent_class;
  }

  public void setIntent_package(String intent_package) {
    this.intent_package = intent_package;
  }

  public void setIntent_type(String intent_type) {
    this.intent_type = intent_type;
  }

  public void setModel_id(String model_id) {
    this.model_id = model_id;
  }

  /**
   * The only way pkgName gets a value. Setting it changes equals and hashCode but does not change
   * the cursor-derived fields.
   */
  public void setPkgName(String pkgName) {
    this.pkgName = pkgName;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setTemplate(int template) {
    this.template = template;
  }

  public void setText1(String text1) {
    this.text1 = text1;
  }

  public void setText10(String text10) {
    this.text10 = text10;
  }

  public void setText11(String text11) {
    this.text11 = text11;
  }

  public void setText12(String text12) {
    this.text12 = text12;
  }

  public void setText13(String text13) {
    this.text13 = text13;
  }

  public void setText14(String text14) {
    this.text14 = text14;
  }

  public void setText15(String text15) {
    this.text15 = text15;
  }

  public void setText16(String text16) {
    this.text16 = text16;
  }

  public void setText17(String text17) {
    this.text17 = text17;
  }

  public void setText18(String text18) {
    this.text18 = text18;
  }

  public void setText19(String text19) {
    this.text19 = text19;
  }

  public void setText2(String text2) {
    this.text2 = text2;
  }

  public void setText20(String text20) {
    this.text20 = text20;
  }

  public void setText3(String text3) {
    this.text3 = text3;
  }

  public void setText4(String text4) {
    this.text4 = text4;
  }

  public void setText5(String text5) {
    this.text5 = text5;
  }

  public void setText6(String text6) {
    this.text6 = text6;
  }

  public void setText7(String text7) {
    this.text7 = text7;
  }

  public void setText8(String text8) {
    this.text8 = text8;
  }

  public void setText9(String text9) {
    this.text9 = text9;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUi_style(int ui_style) {
    this.ui_style = ui_style;
  }

  @Override
  public String toString() {
    // Concatenates every field except pkgName into the builder; a null field prints as the text
    // null inside the quotes. For example, new IotProviderBean("AA") begins
    // IotProviderBean{address='AA', model_id='null', color=-1, ui_style=-1, template=-1 and
    // carries status='UNKNOWN'. The builder, pkgName and the closing "'}" are passed separately to
    // LogFormatter2.appendAndBuild, whose result is returned.
    return LogFormatter2.appendAndBuild(new StringBuilder(
        "IotProviderBean{address='" + address + '\'' +
            ", model_id='" + model_id + '\'' +
            ", color=" + color +
            ", ui_style=" + ui_style +
            ", template=" + template +
            ", image='" + image + '\'' +
            ", title='" + title + '\'' +
            ", subtitle='" + subtitle + '\'' +
            ", status='" + status + '\'' +
            ", battery_icon='" + battery_icon + '\'' +
            ", battery_level='" + battery_level + '\'' +
            ", intent_type='" + intent_type + '\'' +
            ", intent_action='" + intent_action + '\'' +
            ", intent_package='" + intent_package + '\'' +
            ", intent_class='" + intent_class + '\'' +
            ", extra_type='" + extra_type + '\'' +
            ", extra_key='" + extra_key + '\'' +
            ", extra_value='" + extra_value + '\'' +
            ", text1='" + text1 + '\'' +
            ", text2='" + text2 + '\'' +
            ", text3='" + text3 + '\'' +
            ", text4='" + text4 + '\'' +
            ", text5='" + text5 + '\'' +
            ", text6='" + text6 + '\'' +
            ", text7='" + text7 + '\'' +
            ", text8='" + text8 + '\'' +
            ", text9='" + text9 + '\'' +
            ", text10='" + text10 + '\'' +
            ", text11='" + text11 + '\'' +
            ", text12='" + text12 + '\'' +
            ", text13='" + text13 + '\'' +
            ", text14='" + text14 + '\'' +
            ", text15='" + text15 + '\'' +
            ", text16='" + text16 + '\'' +
            ", text17='" + text17 + '\'' +
            ", text18='" + text18 + '\'' +
            ", text19='" + text19 + '\'' +
            ", text20='" + text20 + '\'' +
            ", pkgName='"), pkgName, "'}");
  }
}
