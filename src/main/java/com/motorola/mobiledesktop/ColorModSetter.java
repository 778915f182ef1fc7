/*
 * Writes one DrawingML color transform into a preset color element. The kind chosen at
 * construction picks which indexed setter of the wrapped CTPresetColorImpl accept calls, so one
 * instance always writes to a single transform list. As a BiConsumer, accept takes the array
 * position as the key and the transform object as the value. It casts the value to the schema type
 * that setter expects.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTComplementTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class ColorModSetter implements BiConsumer{
    /**
     * Values 0 to 21 each select one setter in accept; any other value, including a negative one,
     * falls to setSatModArray.
     */
    public final int kind;

    public ColorModSetter(CTPresetColorImpl color, int kind) {
        super();
		this.kind = kind;	
		this.color = color;
    }

	public final CTPresetColorImpl color;
	
	@Override
	public final void accept(Object key, Object value) {
		int kind = this.kind;
		// The key must be an Integer; a null key fails on unboxing, and a key of another type
		// fails on the cast.
		int index = (Integer)key;
		// Each case casts value to that setter's parameter type, so a mismatched value throws
		// ClassCastException. For example, kind 14 needs a CTComplementTransform and kind 18 a
		// CTPositiveFixedAngle.
		switch (kind) {
			case 0: {
				this.color.setGreenModArray(index, (CTPercentage)value);
				break;
			}
			case 1: {
				this.color.setHueModArray(index, (CTPositivePercentage)value);
				break;
			}
			case 2: {
				this.color.setRedModArray(index, (CTPercentage)value);
				break;
			}
			case 3: {
				this.color.setGreenArray(index, (CTPercentage)value);
				break;
			}
			case 4: {
				this.color.setBlueModArray(index, (CTPercentage)value);
				break;
			}
			case 5: {
				this.color.setAlphaOffArray(index, (CTFixedPercentage)value);
				break;
			}
			case 6: {
				this.color.setShadeArray(index, (CTPositiveFixedPercentage)value);
				break;
			}
			case 7: {
				this.color.setLumArray(index, (CTPercentage)value);
				break;
			}
			case 8: {
				this.color.setAlphaArray(index, (CTPositiveFixedPercentage)value);
				break;
			}
			case 9: {
				this.color.setTintArray(index, (CTPositiveFixedPercentage)value);
				break;
			}
			case 10: {
				this.color.setRedOffArray(index, (CTPercentage)value);
				break;
			}
			case 11: {
				this.color.setBlueArray(index, (CTPercentage)value);
				break;
			}
			case 12: {
				this.color.setSatArray(index, (CTPercentage)value);
				break;
			}
			case 13: {
				this.color.setSatOffArray(index, (CTPercentage)value);
				break;
			}
			case 14: {
				this.color.setCompArray(index, (CTComplementTransform)value);
				break;
			}
			case 15: {
				this.color.setGreenOffArray(index, (CTPercentage)value);
				break;
			}
			case 16: {
				this.color.setLumOffArray(index, (CTPercentage)value);
				break;
			}
			case 17: {
				this.color.setBlueOffArray(index, (CTPercentage)value);
				break;
			}
			case 18: {
				this.color.setHueArray(index, (CTPositiveFixedAngle)value);
				break;
			}
			case 19: {
				this.color.setLumModArray(index, (CTPercentage)value);
				break;
			}
			case 20: {
				this.color.setAlphaModArray(index, (CTPositivePercentage)value);
				break;
			}
			case 21: {
				this.color.setRedArray(index, (CTPercentage)value);
				break;
			}
			// Reached for every kind outside 0..21, so an unexpected kind silently writes the
			// saturation modulation list.
			default: {
				this.color.setSatModArray(index, (CTPercentage)value);
				break;
			}
		}
	}
}
