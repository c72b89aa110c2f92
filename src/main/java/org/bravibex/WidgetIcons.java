/*
 * Turns small codes into values the widget drawing code needs. getThemeColor reads one of fourteen
 * static ARGB colour slots. getDrawIconId turns a three-character weather icon code into a
 * drawable id for one of three icon styles. getFlipDrawableId turns a colour index and a number
 * into a flip-tile drawable id. Every lookup is a switch or if-chain with a fallback, so
 * out-of-range numbers and unknown codes give a default resource rather than an exception; a null
 * icon string is the exception and throws. The colour fields are the only state, and no call order
 * is required.
 */
package org.bravibex;

import android.graphics.Color;

/**
 * Declared final, so it cannot be subclassed. getThemeColor is static and needs no instance, but
 * getDrawIconId and getFlipDrawableId are instance methods, so callers must create an instance to
 * reach them. The class declares no constructor, so Java supplies the implicit public no-argument
 * one.
 */
public final class WidgetIcons {
	/**
	 * Slot 0 is opaque white. Color.argb packs alpha, red, green and blue into one int laid out as
	 * 0xAARRGGBB, so argb(255, 255, 255, 255) is 0xFFFFFFFF, which is -1 as a signed Java int.
	 * getThemeColor also returns this slot for any slot number outside 0 to 13, so changing this
	 * value changes the fallback colour as well.
	 */
	private static int colorSlot0 = Color.argb(255, 255, 255, 255);
	/**
	 * Slot 1 is the only slot that starts non-white: argb(255, 0, 0, 0) gives 0xFF000000, fully
	 * opaque black. As an int this is -16777216, negative because the alpha byte sets the sign
	 * bit, so compare colours by value rather than by sign.
	 */
	private static int colorSlot1 = Color.argb(255, 0, 0, 0);
	/**
	 * Slots 2 through 13 start as the same opaque white as slot 0, so getThemeColor currently
	 * returns one of only two distinct values. The fields are private, static and not final, and
	 * no statement in this class assigns them after their initialisers.
	 */
	private static int colorSlot2 = Color.argb(255, 255, 255, 255);
	private static int colorSlot3 = Color.argb(255, 255, 255, 255);
	private static int colorSlot4 = Color.argb(255, 255, 255, 255);
	private static int colorSlot5 = Color.argb(255, 255, 255, 255);
	private static int colorSlot6 = Color.argb(255, 255, 255, 255);
	private static int colorSlot7 = Color.argb(255, 255, 255, 255);
	private static int colorSlot8 = Color.argb(255, 255, 255, 255);
	private static int colorSlot9 = Color.argb(255, 255, 255, 255);
	private static int colorSlot10 = Color.argb(255, 255, 255, 255);
	private static int colorSlot11 = Color.argb(255, 255, 255, 255);
	private static int colorSlot12 = Color.argb(255, 255, 255, 255);
	/**
	 * Slot 13 is the highest index getThemeColor accepts. The fourteen indices 0 to 13 are the
	 * same range as the explicit colour cases in getFlipDrawableId.
	 */
	private static int colorSlot13 = Color.argb(255, 255, 255, 255);

	/**
	 * Returns the packed ARGB int stored in the numbered slot, chosen by a direct switch. It reads
	 * the static fields at call time, so it works without an instance. Example: getThemeColor(1)
	 * returns 0xFF000000 (black), and getThemeColor(7) returns 0xFFFFFFFF (white).
	 */
	public static int getThemeColor(final int slot_no) {
		// Declared without a value; the switch below assigns it on every path, including default.
		// That complete assignment is what lets Java accept the return statement under its
		// definite-assignment rule.
		int ret_color;
		// Each case copies exactly one field, so slot n always maps to colorSlotn. Adding a slot
		// needs both a new field and a new case here.
		switch (slot_no){
			case 0:
				ret_color = WidgetIcons.colorSlot0;
				break;
			case 1:
				ret_color = WidgetIcons.colorSlot1;
				break;
			case 2:
				ret_color = WidgetIcons.colorSlot2;
				break;		
			case 3:
				ret_color = WidgetIcons.colorSlot3;
				break;		
			case 4:
				ret_color = WidgetIcons.colorSlot4;
				break;	
			case 5:
				ret_color = WidgetIcons.colorSlot5;
				break;	
			case 6:
				ret_color = WidgetIcons.colorSlot6;
				break;	
			case 7:
				ret_color = WidgetIcons.colorSlot7;
				break;	
			case 8:
				ret_color = WidgetIcons.colorSlot8;
				break;
			case 9:
				ret_color = WidgetIcons.colorSlot9;
				break;
			case 10:
				ret_color = WidgetIcons.colorSlot10;
				break;
			case 11:
				ret_color = WidgetIcons.colorSlot11;
				break;
			case 12:
				ret_color = WidgetIcons.colorSlot12;
				break;
			case 13:
				ret_color = WidgetIcons.colorSlot13;
				break;
			// A slot number with no case, such as -1 or 14, falls back to slot 0 instead of
			// throwing, so a bad index shows white. A new fifteenth field without its own case
			// would also land here.
			default:
				ret_color = WidgetIcons.colorSlot0;
				break;
		}
		return ret_color;
	}
	
	// Maps a weather icon code such as "01d" to the drawable of the given widget style.
	public final int getDrawIconId(final int icon_style, final String icon_str) {
		int icon_id = R.drawable.widget_draw_01;
		// icon_style picks the drawable family: 0 and any unrecognised number use the cool set, 1
		// the draw set, and 2 the natural set. Example: getDrawIconId(5, "10n") takes the default
		// branch and returns widget_cool_10, exactly as getDrawIconId(0, "10n") does.
		switch (icon_style){
			case 0:
				// Style 0 hands the whole mapping to getCoolIconId. The cool mapping is therefore
				// defined once and shared with the default branch below.
				icon_id = this.getCoolIconId(icon_str);
				break;
			case 1:
				// In the draw set the trailing letter is ignored: "01d" and "01n" both give
				// widget_draw_01, so day and night share one image. String.equals is exact and
				// case-sensitive, so "01D" or " 01d" match nothing and reach the final else. A
				// null icon_str throws NullPointerException here, because equals is called on it.
				if (icon_str.equals("01d") || icon_str.equals("01n")){
					icon_id = R.drawable.widget_draw_01;
				} else if (icon_str.equals("02d") || icon_str.equals("02n")) {
					icon_id = R.drawable.widget_draw_02;
				} else if (icon_str.equals("03d") || icon_str.equals("03n")) {
					icon_id = R.drawable.widget_draw_03;
				} else if (icon_str.equals("04d") || icon_str.equals("04n")) {
					icon_id = R.drawable.widget_draw_04;
				} else if (icon_str.equals("09d") || icon_str.equals("09n")) {
					icon_id = R.drawable.widget_draw_09;
				} else if (icon_str.equals("10d") || icon_str.equals("10n")) {
					icon_id = R.drawable.widget_draw_10;
				} else if (icon_str.equals("11d") || icon_str.equals("11n")) {
					icon_id = R.drawable.widget_draw_11;
				} else if (icon_str.equals("13d") || icon_str.equals("13n")) {
					icon_id = R.drawable.widget_draw_13;
				} else if (icon_str.equals("50d") || icon_str.equals("50n")) {
					icon_id = R.drawable.widget_draw_50;
				} else {
					// Any code outside the nine pairs, including an empty string, returns icon01d,
					// a drawable outside the widget_draw family. The caller therefore always
					// receives a drawable id, even for an unknown code.
					icon_id = R.drawable.icon01d;
				}
				// Without this break, control would fall into case 2, and its chain would
				// overwrite the draw result with a natural drawable or icon01d.
				break;
			case 2:
				// The natural set tests each day and night code in its own branch, but both
				// members of each pair map to one drawable, so "02n" gives widget_natural_02, the
				// same as "02d". No two conditions can match the same string, so the order of the
				// tests changes only how many comparisons run, not the result.
				if (icon_str.equals("01d")) {
					icon_id = R.drawable.widget_natural_01;
				} else if (icon_str.equals("01n")) {
					icon_id = R.drawable.widget_natural_01;
				}else if (icon_str.equals("02d")) {
					icon_id = R.drawable.widget_natural_02;
				}else if (icon_str.equals("02n")) {
					icon_id = R.drawable.widget_natural_02;
				}else if (icon_str.equals("03d")) {
					icon_id = R.drawable.widget_natural_03;
				}else if (icon_str.equals("03n")) {
					icon_id = R.drawable.widget_natural_03;
				}else if (icon_str.equals("04d")) {
					icon_id = R.drawable.widget_natural_04;
				}else if (icon_str.equals("04n")) {
					icon_id = R.drawable.widget_natural_04;
				}else if (icon_str.equals("09d")) {
					icon_id = R.drawable.widget_natural_09;
				}else if (icon_str.equals("09n")) {
					icon_id = R.drawable.widget_natural_09;
				}else if (icon_str.equals("10d")) {
					icon_id = R.drawable.widget_natural_10;
				}else if (icon_str.equals("10n")) {
					icon_id = R.drawable.widget_natural_10;
				}else if (icon_str.equals("11d")) {
					icon_id = R.drawable.widget_natural_11;
				}else if (icon_str.equals("11n")) {
					icon_id = R.drawable.widget_natural_11;
				}else if (icon_str.equals("13d")) {
					icon_id = R.drawable.widget_natural_13;
				}else if (icon_str.equals("13n")) {
					icon_id = R.drawable.widget_natural_13;
				}else if (icon_str.equals("50d")) {
					icon_id = R.drawable.widget_natural_50;
				}else if (icon_str.equals("50n")) {
					icon_id = R.drawable.widget_natural_50;
				}else {
					// Unmatched codes use the same icon01d fallback as the other two sets.
					// Switching style therefore never changes which codes count as unknown; it
					// only changes the image for known ones.
					icon_id = R.drawable.icon01d;
				}
				// This break ends style 2. Without it, control would continue into the default
				// branch, which would replace the natural drawable with the cool one.
				break;		
			default:
				// Unknown styles get the same result as style 0.
				icon_id = this.getCoolIconId(icon_str);
				break;
		}
		// The result is an R.drawable id only; this method loads nothing, so the caller must apply
		// the id to a view or resource itself.
		return icon_id;
	}	
	
	/**
	 * Maps the icon code to the cool drawable family, used for style 0 and for every unrecognised
	 * style. Being private and static, its result depends only on its argument. Example: "13d"
	 * fails fourteen equals tests before it matches and returns widget_cool_13, while "99x" fails
	 * all eighteen and returns icon01d.
	 */
	private static int getCoolIconId(final String icon_str){
		int icon_id = R.drawable.widget_cool_01;
		// Only the 01 pair shares one condition here; every other pair is tested as two separate
		// branches, but both members of each pair still map to the same drawable.
		if (icon_str.equals("01d") || icon_str.equals("01n")) {
			icon_id = R.drawable.widget_cool_01;
		}else if (icon_str.equals("02d")) {
			icon_id = R.drawable.widget_cool_02;
		}else if (icon_str.equals("02n")) {
			icon_id = R.drawable.widget_cool_02;
		}else if (icon_str.equals("03d")) {
			icon_id = R.drawable.widget_cool_03;
		}else if (icon_str.equals("03n")) {
			icon_id = R.drawable.widget_cool_03;
		}else if (icon_str.equals("04d")) {
			icon_id = R.drawable.widget_cool_04;
		}else if (icon_str.equals("04n")) {
			icon_id = R.drawable.widget_cool_04;
		}else if (icon_str.equals("09d")) {
			icon_id = R.drawable.widget_cool_09;
		}else if (icon_str.equals("09n")) {
			icon_id = R.drawable.widget_cool_09;
		}else if (icon_str.equals("10d")) {
			icon_id = R.drawable.widget_cool_10;
		}else if (icon_str.equals("10n")) {
			icon_id = R.drawable.widget_cool_10;
		}else if (icon_str.equals("11d")) {
			icon_id = R.drawable.widget_cool_11;
		}else if (icon_str.equals("11n")) {
			icon_id = R.drawable.widget_cool_11;
		}else if (icon_str.equals("13d")) {
			icon_id = R.drawable.widget_cool_13;
		}else if (icon_str.equals("13n")) {
			icon_id = R.drawable.widget_cool_13;
		}else if (icon_str.equals("50d")) {
			icon_id = R.drawable.widget_cool_50;
		}else if (icon_str.equals("50n")) {
			icon_id = R.drawable.widget_cool_50;
		}else {
			// Same fallback as the draw and natural sets, so a code unknown in one style is
			// unknown in all three.
			icon_id = R.drawable.icon01d;
		}
		return icon_id;
	}


	/**
	 * Returns the violet tile for a number from 0 to 59. There is one image per whole value, so 37
	 * needs one call and yields flip_violet_37 rather than two separate digit images. Being
	 * private, it is reached only from getFlipDrawableId with colour id 13.
	 */
	private static int getFlipVioletId(final int disp_value) {
		// This starting tile is also the result for every value with no case, such as 60, 98, 100
		// or -1, because the default branch below only breaks. An out-of-range value therefore
		// shows the zero tile instead of raising an error.
		int flip_id = R.drawable.flip_violet_0;
		switch (disp_value) {
			case 0:
				flip_id = R.drawable.flip_violet_0;
				break;
			case 1:
				flip_id = R.drawable.flip_violet_1;
				break;
			case 2:
				flip_id = R.drawable.flip_violet_2;
				break;		
			case 3:
				flip_id = R.drawable.flip_violet_3;
				break;	
			case 4:
				flip_id = R.drawable.flip_violet_4;
				break;
			case 5:
				flip_id = R.drawable.flip_violet_5;
				break;	
			case 6:
				flip_id = R.drawable.flip_violet_6;
				break;	
			case 7:
				flip_id = R.drawable.flip_violet_7;
				break;	
			case 8:
				flip_id = R.drawable.flip_violet_8;
				break;	
			case 9:
				flip_id = R.drawable.flip_violet_9;
				break;	
			case 10:
				flip_id = R.drawable.flip_violet_10;
				break;
			case 11:
				flip_id = R.drawable.flip_violet_11;
				break;
			case 12:
				flip_id = R.drawable.flip_violet_12;
				break;
			case 13:
				flip_id = R.drawable.flip_violet_13;
				break;
			case 14:
				flip_id = R.drawable.flip_violet_14;
				break;
			case 15:
				flip_id = R.drawable.flip_violet_15;
				break;
			case 16:
				flip_id = R.drawable.flip_violet_16;
				break;
			case 17:
				flip_id = R.drawable.flip_violet_17;
				break;
			case 18:
				flip_id = R.drawable.flip_violet_18;
				break;
			case 19:
				flip_id = R.drawable.flip_violet_19;
				break;
			case 20:
				flip_id = R.drawable.flip_violet_20;
				break;
			case 21:
				flip_id = R.drawable.flip_violet_21;
				break;
			case 22:
				flip_id = R.drawable.flip_violet_22;
				break;
			case 23:
				flip_id = R.drawable.flip_violet_23;
				break;
			case 24:
				flip_id = R.drawable.flip_violet_24;
				break;
			case 25:
				flip_id = R.drawable.flip_violet_25;
				break;
			case 26:
				flip_id = R.drawable.flip_violet_26;
				break;
			case 27:
				flip_id = R.drawable.flip_violet_27;
				break;
			case 28:
				flip_id = R.drawable.flip_violet_28;
				break;
			case 29:
				flip_id = R.drawable.flip_violet_29;
				break;
			case 30:
				flip_id = R.drawable.flip_violet_30;
				break;
			case 31:
				flip_id = R.drawable.flip_violet_31;
				break;
			case 32:
				flip_id = R.drawable.flip_violet_32;
				break;
			case 33:
				flip_id = R.drawable.flip_violet_33;
				break;
			case 34:
				flip_id = R.drawable.flip_violet_34;
				break;
			case 35:
				flip_id = R.drawable.flip_violet_35;
				break;
			case 36:
				flip_id = R.drawable.flip_violet_36;
				break;
			case 37:
				flip_id = R.drawable.flip_violet_37;
				break;
			case 38:
				flip_id = R.drawable.flip_violet_38;
				break;
			case 39:
				flip_id = R.drawable.flip_violet_39;
				break;
			case 40:
				flip_id = R.drawable.flip_violet_40;
				break;
			case 41:
				flip_id = R.drawable.flip_violet_41;
				break;
			case 42:
				flip_id = R.drawable.flip_violet_42;
				break;
			case 43:
				flip_id = R.drawable.flip_violet_43;
				break;
			case 44:
				flip_id = R.drawable.flip_violet_44;
				break;
			case 45:
				flip_id = R.drawable.flip_violet_45;
				break;
			case 46:
				flip_id = R.drawable.flip_violet_46;
				break;
			case 47:
				flip_id = R.drawable.flip_violet_47;
				break;
			case 48:
				flip_id = R.drawable.flip_violet_48;
				break;
			case 49:
				flip_id = R.drawable.flip_violet_49;
				break;
			case 50:
				flip_id = R.drawable.flip_violet_50;
				break;
			case 51:
				flip_id = R.drawable.flip_violet_51;
				break;
			case 52:
				flip_id = R.drawable.flip_violet_52;
				break;
			case 53:
				flip_id = R.drawable.flip_violet_53;
				break;
			case 54:
				flip_id = R.drawable.flip_violet_54;
				break;
			case 55:
				flip_id = R.drawable.flip_violet_55;
				break;
			case 56:
				flip_id = R.drawable.flip_violet_56;
				break;
			case 57:
				flip_id = R.drawable.flip_violet_57;
				break;
			case 58:
				flip_id = R.drawable.flip_violet_58;
				break;
			case 59:
				flip_id = R.drawable.flip_violet_59;
				break;
			// 99 lies outside the 0 to 59 range, so it cannot clash with a real number; it selects
			// this colour's pad tile. Values 60 to 98 have no special meaning and take the
			// default.
			case 99:
				flip_id = R.drawable.flip_violet_pad;
				break;
			// This branch assigns nothing, so its result comes from the initialisation at the top
			// of the method. Java's definite-assignment rule requires that initial value, since
			// this path would otherwise return an unassigned variable.
			default:
				break;
		}
		return flip_id;		
	}
	
	/**
	 * Same shape as the violet lookup but for the red family, reached only from getFlipDrawableId
	 * with colour id 12. Example: getFlipRedId(59) returns flip_red_59, while getFlipRedId(0) and
	 * getFlipRedId(75) both return flip_red_0.
	 */
	private static int getFlipRedId(final int disp_value) {
		int flip_id = R.drawable.flip_red_0;
		switch (disp_value) {
			case 0:
				flip_id = R.drawable.flip_red_0;
				break;
			case 1:
				flip_id = R.drawable.flip_red_1;
				break;
			case 2:
				flip_id = R.drawable.flip_red_2;
				break;		
			case 3:
				flip_id = R.drawable.flip_red_3;
				break;	
			case 4:
				flip_id = R.drawable.flip_red_4;
				break;
			case 5:
				flip_id = R.drawable.flip_red_5;
				break;	
			case 6:
				flip_id = R.drawable.flip_red_6;
				break;	
			case 7:
				flip_id = R.drawable.flip_red_7;
				break;	
			case 8:
				flip_id = R.drawable.flip_red_8;
				break;	
			case 9:
				flip_id = R.drawable.flip_red_9;
				break;	
			case 10:
				flip_id = R.drawable.flip_red_10;
				break;
			case 11:
				flip_id = R.drawable.flip_red_11;
				break;
			case 12:
				flip_id = R.drawable.flip_red_12;
				break;
			case 13:
				flip_id = R.drawable.flip_red_13;
				break;
			case 14:
				flip_id = R.drawable.flip_red_14;
				break;
			case 15:
				flip_id = R.drawable.flip_red_15;
				break;
			case 16:
				flip_id = R.drawable.flip_red_16;
				break;
			case 17:
				flip_id = R.drawable.flip_red_17;
				break;
			case 18:
				flip_id = R.drawable.flip_red_18;
				break;
			case 19:
				flip_id = R.drawable.flip_red_19;
				break;
			case 20:
				flip_id = R.drawable.flip_red_20;
				break;
			case 21:
				flip_id = R.drawable.flip_red_21;
				break;
			case 22:
				flip_id = R.drawable.flip_red_22;
				break;
			case 23:
				flip_id = R.drawable.flip_red_23;
				break;
			case 24:
				flip_id = R.drawable.flip_red_24;
				break;
			case 25:
				flip_id = R.drawable.flip_red_25;
				break;
			case 26:
				flip_id = R.drawable.flip_red_26;
				break;
			case 27:
				flip_id = R.drawable.flip_red_27;
				break;
			case 28:
				flip_id = R.drawable.flip_red_28;
				break;
			case 29:
				flip_id = R.drawable.flip_red_29;
				break;
			case 30:
				flip_id = R.drawable.flip_red_30;
				break;
			case 31:
				flip_id = R.drawable.flip_red_31;
				break;
			case 32:
				flip_id = R.drawable.flip_red_32;
				break;
			case 33:
				flip_id = R.drawable.flip_red_33;
				break;
			case 34:
				flip_id = R.drawable.flip_red_34;
				break;
			case 35:
				flip_id = R.drawable.flip_red_35;
				break;
			case 36:
				flip_id = R.drawable.flip_red_36;
				break;
			case 37:
				flip_id = R.drawable.flip_red_37;
				break;
			case 38:
				flip_id = R.drawable.flip_red_38;
				break;
			case 39:
				flip_id = R.drawable.flip_red_39;
				break;
			case 40:
				flip_id = R.drawable.flip_red_40;
				break;
			case 41:
				flip_id = R.drawable.flip_red_41;
				break;
			case 42:
				flip_id = R.drawable.flip_red_42;
				break;
			case 43:
				flip_id = R.drawable.flip_red_43;
				break;
			case 44:
				flip_id = R.drawable.flip_red_44;
				break;
			case 45:
				flip_id = R.drawable.flip_red_45;
				break;
			case 46:
				flip_id = R.drawable.flip_red_46;
				break;
			case 47:
				flip_id = R.drawable.flip_red_47;
				break;
			case 48:
				flip_id = R.drawable.flip_red_48;
				break;
			case 49:
				flip_id = R.drawable.flip_red_49;
				break;
			case 50:
				flip_id = R.drawable.flip_red_50;
				break;
			case 51:
				flip_id = R.drawable.flip_red_51;
				break;
			case 52:
				flip_id = R.drawable.flip_red_52;
				break;
			case 53:
				flip_id = R.drawable.flip_red_53;
				break;
			case 54:
				flip_id = R.drawable.flip_red_54;
				break;
			case 55:
				flip_id = R.drawable.flip_red_55;
				break;
			case 56:
				flip_id = R.drawable.flip_red_56;
				break;
			case 57:
				flip_id = R.drawable.flip_red_57;
				break;
			case 58:
				flip_id = R.drawable.flip_red_58;
				break;
			case 59:
				flip_id = R.drawable.flip_red_59;
				break;
			// The pad code is 99 in every colour family. A caller can therefore ask for padding
			// with the same number whatever colour is selected.
			case 99:
				flip_id = R.drawable.flip_red_pad;
				break;
			// Out-of-range red values keep flip_red_0 from the method's first line.
			default:
				break;
		}
		return flip_id;		
	}
	
	/**
	 * Pink-family lookup, reached only from getFlipDrawableId with colour id 11. Example:
	 * getFlipPinkId(99) returns flip_pink_pad, and getFlipPinkId(-5) matches no case and keeps the
	 * starting flip_pink_0.
	 */
	private static int getFlipPinkId(final int disp_value) {
		int flip_id = R.drawable.flip_pink_0;
		switch (disp_value) {
			case 0:
				flip_id = R.drawable.flip_pink_0;
				break;
			case 1:
				flip_id = R.drawable.flip_pink_1;
				break;
			case 2:
				flip_id = R.drawable.flip_pink_2;
				break;		
			case 3:
				flip_id = R.drawable.flip_pink_3;
				break;	
			case 4:
				flip_id = R.drawable.flip_pink_4;
				break;
			case 5:
				flip_id = R.drawable.flip_pink_5;
				break;	
			case 6:
				flip_id = R.drawable.flip_pink_6;
				break;	
			case 7:
				flip_id = R.drawable.flip_pink_7;
				break;	
			case 8:
				flip_id = R.drawable.flip_pink_8;
				break;	
			case 9:
				flip_id = R.drawable.flip_pink_9;
				break;	
			case 10:
				flip_id = R.drawable.flip_pink_10;
				break;
			case 11:
				flip_id = R.drawable.flip_pink_11;
				break;
			case 12:
				flip_id = R.drawable.flip_pink_12;
				break;
			case 13:
				flip_id = R.drawable.flip_pink_13;
				break;
			case 14:
				flip_id = R.drawable.flip_pink_14;
				break;
			case 15:
				flip_id = R.drawable.flip_pink_15;
				break;
			case 16:
				flip_id = R.drawable.flip_pink_16;
				break;
			case 17:
				flip_id = R.drawable.flip_pink_17;
				break;
			case 18:
				flip_id = R.drawable.flip_pink_18;
				break;
			case 19:
				flip_id = R.drawable.flip_pink_19;
				break;
			case 20:
				flip_id = R.drawable.flip_pink_20;
				break;
			case 21:
				flip_id = R.drawable.flip_pink_21;
				break;
			case 22:
				flip_id = R.drawable.flip_pink_22;
				break;
			case 23:
				flip_id = R.drawable.flip_pink_23;
				break;
			case 24:
				flip_id = R.drawable.flip_pink_24;
				break;
			case 25:
				flip_id = R.drawable.flip_pink_25;
				break;
			case 26:
				flip_id = R.drawable.flip_pink_26;
				break;
			case 27:
				flip_id = R.drawable.flip_pink_27;
				break;
			case 28:
				flip_id = R.drawable.flip_pink_28;
				break;
			case 29:
				flip_id = R.drawable.flip_pink_29;
				break;
			case 30:
				flip_id = R.drawable.flip_pink_30;
				break;
			case 31:
				flip_id = R.drawable.flip_pink_31;
				break;
			case 32:
				flip_id = R.drawable.flip_pink_32;
				break;
			case 33:
				flip_id = R.drawable.flip_pink_33;
				break;
			case 34:
				flip_id = R.drawable.flip_pink_34;
				break;
			case 35:
				flip_id = R.drawable.flip_pink_35;
				break;
			case 36:
				flip_id = R.drawable.flip_pink_36;
				break;
			case 37:
				flip_id = R.drawable.flip_pink_37;
				break;
			case 38:
				flip_id = R.drawable.flip_pink_38;
				break;
			case 39:
				flip_id = R.drawable.flip_pink_39;
				break;
			case 40:
				flip_id = R.drawable.flip_pink_40;
				break;
			case 41:
				flip_id = R.drawable.flip_pink_41;
				break;
			case 42:
				flip_id = R.drawable.flip_pink_42;
				break;
			case 43:
				flip_id = R.drawable.flip_pink_43;
				break;
			case 44:
				flip_id = R.drawable.flip_pink_44;
				break;
			case 45:
				flip_id = R.drawable.flip_pink_45;
				break;
			case 46:
				flip_id = R.drawable.flip_pink_46;
				break;
			case 47:
				flip_id = R.drawable.flip_pink_47;
				break;
			case 48:
				flip_id = R.drawable.flip_pink_48;
				break;
			case 49:
				flip_id = R.drawable.flip_pink_49;
				break;
			case 50:
				flip_id = R.drawable.flip_pink_50;
				break;
			case 51:
				flip_id = R.drawable.flip_pink_51;
				break;
			case 52:
				flip_id = R.drawable.flip_pink_52;
				break;
			case 53:
				flip_id = R.drawable.flip_pink_53;
				break;
			case 54:
				flip_id = R.drawable.flip_pink_54;
				break;
			case 55:
				flip_id = R.drawable.flip_pink_55;
				break;
			case 56:
				flip_id = R.drawable.flip_pink_56;
				break;
			case 57:
				flip_id = R.drawable.flip_pink_57;
				break;
			case 58:
				flip_id = R.drawable.flip_pink_58;
				break;
			case 59:
				flip_id = R.drawable.flip_pink_59;
				break;
			case 99:
				flip_id = R.drawable.flip_pink_pad;
				break;
			// Like the red and violet lookups, the pink default relies on the initial flip_pink_0
			// rather than assigning anything itself.
			default:
				break;
		}
		return flip_id;		
	}

	/**
	 * Black-family lookup. getFlipDrawableId calls it both for colour id 0 and for every colour id
	 * without a case, such as 14 or -1, so black is the fallback family for the whole method.
	 * Example: getFlipBlackId(12) returns flip_black_12.
	 */
	private static int getFlipBlackId(final int disp_value) {
		int flip_id = R.drawable.flip_black_0;
		switch (disp_value) {
			case 0:
				flip_id = R.drawable.flip_black_0;
				break;
			case 1:
				flip_id = R.drawable.flip_black_1;
				break;
			case 2:
				flip_id = R.drawable.flip_black_2;
				break;		
			case 3:
				flip_id = R.drawable.flip_black_3;
				break;	
			case 4:
				flip_id = R.drawable.flip_black_4;
				break;
			case 5:
				flip_id = R.drawable.flip_black_5;
				break;	
			case 6:
				flip_id = R.drawable.flip_black_6;
				break;	
			case 7:
				flip_id = R.drawable.flip_black_7;
				break;	
			case 8:
				flip_id = R.drawable.flip_black_8;
				break;	
			case 9:
				flip_id = R.drawable.flip_black_9;
				break;	
			case 10:
				flip_id = R.drawable.flip_black_10;
				break;
			case 11:
				flip_id = R.drawable.flip_black_11;
				break;
			case 12:
				flip_id = R.drawable.flip_black_12;
				break;
			case 13:
				flip_id = R.drawable.flip_black_13;
				break;
			case 14:
				flip_id = R.drawable.flip_black_14;
				break;
			case 15:
				flip_id = R.drawable.flip_black_15;
				break;
			case 16:
				flip_id = R.drawable.flip_black_16;
				break;
			case 17:
				flip_id = R.drawable.flip_black_17;
				break;
			case 18:
				flip_id = R.drawable.flip_black_18;
				break;
			case 19:
				flip_id = R.drawable.flip_black_19;
				break;
			case 20:
				flip_id = R.drawable.flip_black_20;
				break;
			case 21:
				flip_id = R.drawable.flip_black_21;
				break;
			case 22:
				flip_id = R.drawable.flip_black_22;
				break;
			case 23:
				flip_id = R.drawable.flip_black_23;
				break;
			case 24:
				flip_id = R.drawable.flip_black_24;
				break;
			case 25:
				flip_id = R.drawable.flip_black_25;
				break;
			case 26:
				flip_id = R.drawable.flip_black_26;
				break;
			case 27:
				flip_id = R.drawable.flip_black_27;
				break;
			case 28:
				flip_id = R.drawable.flip_black_28;
				break;
			case 29:
				flip_id = R.drawable.flip_black_29;
				break;
			case 30:
				flip_id = R.drawable.flip_black_30;
				break;
			case 31:
				flip_id = R.drawable.flip_black_31;
				break;
			case 32:
				flip_id = R.drawable.flip_black_32;
				break;
			case 33:
				flip_id = R.drawable.flip_black_33;
				break;
			case 34:
				flip_id = R.drawable.flip_black_34;
				break;
			case 35:
				flip_id = R.drawable.flip_black_35;
				break;
			case 36:
				flip_id = R.drawable.flip_black_36;
				break;
			case 37:
				flip_id = R.drawable.flip_black_37;
				break;
			case 38:
				flip_id = R.drawable.flip_black_38;
				break;
			case 39:
				flip_id = R.drawable.flip_black_39;
				break;
			case 40:
				flip_id = R.drawable.flip_black_40;
				break;
			case 41:
				flip_id = R.drawable.flip_black_41;
				break;
			case 42:
				flip_id = R.drawable.flip_black_42;
				break;
			case 43:
				flip_id = R.drawable.flip_black_43;
				break;
			case 44:
				flip_id = R.drawable.flip_black_44;
				break;
			case 45:
				flip_id = R.drawable.flip_black_45;
				break;
			case 46:
				flip_id = R.drawable.flip_black_46;
				break;
			case 47:
				flip_id = R.drawable.flip_black_47;
				break;
			case 48:
				flip_id = R.drawable.flip_black_48;
				break;
			case 49:
				flip_id = R.drawable.flip_black_49;
				break;
			case 50:
				flip_id = R.drawable.flip_black_50;
				break;
			case 51:
				flip_id = R.drawable.flip_black_51;
				break;
			case 52:
				flip_id = R.drawable.flip_black_52;
				break;
			case 53:
				flip_id = R.drawable.flip_black_53;
				break;
			case 54:
				flip_id = R.drawable.flip_black_54;
				break;
			case 55:
				flip_id = R.drawable.flip_black_55;
				break;
			case 56:
				flip_id = R.drawable.flip_black_56;
				break;
			case 57:
				flip_id = R.drawable.flip_black_57;
				break;
			case 58:
				flip_id = R.drawable.flip_black_58;
				break;
			case 59:
				flip_id = R.drawable.flip_black_59;
				break;
			case 99:
				flip_id = R.drawable.flip_black_pad;
				break;
			// An out-of-range value returns flip_black_0. Because black is also the fallback
			// colour, a call with both a bad colour and a bad value, such as getFlipDrawableId(40,
			// 70), ends here with flip_black_0.
			default:
				break;
		}
		return flip_id;		
	}	

	// Returns the flip-clock digit tile for a value 0-59 in the given color; 99 selects the pad tile.
	public final int getFlipDrawableId(final int color_id, final int disp_value) {
		// This starting value matters only for colour id 2, because that colour's inner default
		// only breaks. An unlisted value there returns this bisquit zero tile. Every other colour
		// branch assigns flip_id itself, through its inner switch or a helper.
		int flip_id = R.drawable.flip_bisquit_0;
		// The outer switch picks the colour family; an inner switch or a helper then picks the
		// tile. Colours 0 and 11 to 13 call private helpers, colours 1 to 10 are written out
		// inline, and any other colour id uses black. Example: getFlipDrawableId(3, 45) returns
		// flip_blue_45, and getFlipDrawableId(20, 7) returns flip_black_7.
		switch (color_id) {
			case 0:
				// Colour 0 and the default branch call the same helper, so black is both an
				// explicit choice and the fallback. Changing the fallback colour means editing the
				// default branch, not this one.
				flip_id = this.getFlipBlackId(disp_value);
				break;
			case 1:
				// White, colour 1, is laid out inline. Values 0 to 59 give the tile of the same
				// number and 99 gives the pad. The explicit default returns flip_white_0, so
				// getFlipDrawableId(1, 60) yields the same tile as getFlipDrawableId(1, 0).
				switch (disp_value) {
					case 0:
						flip_id = R.drawable.flip_white_0;
						break;
					case 1:
						flip_id = R.drawable.flip_white_1;
						break;
					case 2:
						flip_id = R.drawable.flip_white_2;
						break;		
					case 3:
						flip_id = R.drawable.flip_white_3;
						break;	
					case 4:
						flip_id = R.drawable.flip_white_4;
						break;
					case 5:
						flip_id = R.drawable.flip_white_5;
						break;	
					case 6:
						flip_id = R.drawable.flip_white_6;
						break;	
					case 7:
						flip_id = R.drawable.flip_white_7;
						break;	
					case 8:
						flip_id = R.drawable.flip_white_8;
						break;	
					case 9:
						flip_id = R.drawable.flip_white_9;
						break;	
					case 10:
						flip_id = R.drawable.flip_white_10;
						break;
					case 11:
						flip_id = R.drawable.flip_white_11;
						break;
					case 12:
						flip_id = R.drawable.flip_white_12;
						break;
					case 13:
						flip_id = R.drawable.flip_white_13;
						break;
					case 14:
						flip_id = R.drawable.flip_white_14;
						break;
					case 15:
						flip_id = R.drawable.flip_white_15;
						break;
					case 16:
						flip_id = R.drawable.flip_white_16;
						break;
					case 17:
						flip_id = R.drawable.flip_white_17;
						break;
					case 18:
						flip_id = R.drawable.flip_white_18;
						break;
					case 19:
						flip_id = R.drawable.flip_white_19;
						break;
					case 20:
						flip_id = R.drawable.flip_white_20;
						break;
					case 21:
						flip_id = R.drawable.flip_white_21;
						break;
					case 22:
						flip_id = R.drawable.flip_white_22;
						break;
					case 23:
						flip_id = R.drawable.flip_white_23;
						break;
					case 24:
						flip_id = R.drawable.flip_white_24;
						break;
					case 25:
						flip_id = R.drawable.flip_white_25;
						break;
					case 26:
						flip_id = R.drawable.flip_white_26;
						break;
					case 27:
						flip_id = R.drawable.flip_white_27;
						break;
					case 28:
						flip_id = R.drawable.flip_white_28;
						break;
					case 29:
						flip_id = R.drawable.flip_white_29;
						break;
					case 30:
						flip_id = R.drawable.flip_white_30;
						break;
					case 31:
						flip_id = R.drawable.flip_white_31;
						break;
					case 32:
						flip_id = R.drawable.flip_white_32;
						break;
					case 33:
						flip_id = R.drawable.flip_white_33;
						break;
					case 34:
						flip_id = R.drawable.flip_white_34;
						break;
					case 35:
						flip_id = R.drawable.flip_white_35;
						break;
					case 36:
						flip_id = R.drawable.flip_white_36;
						break;
					case 37:
						flip_id = R.drawable.flip_white_37;
						break;
					case 38:
						flip_id = R.drawable.flip_white_38;
						break;
					case 39:
						flip_id = R.drawable.flip_white_39;
						break;
					case 40:
						flip_id = R.drawable.flip_white_40;
						break;
					case 41:
						flip_id = R.drawable.flip_white_41;
						break;
					case 42:
						flip_id = R.drawable.flip_white_42;
						break;
					case 43:
						flip_id = R.drawable.flip_white_43;
						break;
					case 44:
						flip_id = R.drawable.flip_white_44;
						break;
					case 45:
						flip_id = R.drawable.flip_white_45;
						break;
					case 46:
						flip_id = R.drawable.flip_white_46;
						break;
					case 47:
						flip_id = R.drawable.flip_white_47;
						break;
					case 48:
						flip_id = R.drawable.flip_white_48;
						break;
					case 49:
						flip_id = R.drawable.flip_white_49;
						break;
					case 50:
						flip_id = R.drawable.flip_white_50;
						break;
					case 51:
						flip_id = R.drawable.flip_white_51;
						break;
					case 52:
						flip_id = R.drawable.flip_white_52;
						break;
					case 53:
						flip_id = R.drawable.flip_white_53;
						break;
					case 54:
						flip_id = R.drawable.flip_white_54;
						break;
					case 55:
						flip_id = R.drawable.flip_white_55;
						break;
					case 56:
						flip_id = R.drawable.flip_white_56;
						break;
					case 57:
						flip_id = R.drawable.flip_white_57;
						break;
					case 58:
						flip_id = R.drawable.flip_white_58;
						break;
					case 59:
						flip_id = R.drawable.flip_white_59;
						break;
					// Case labels are matched by value, not by position, so 99 could sit anywhere
					// in this inner switch; it only has to stay unique within it.
					case 99:
						flip_id = R.drawable.flip_white_pad;
						break;
					default:
						// The starting value of flip_id is a bisquit tile, so this explicit
						// assignment is what keeps an out-of-range white value white. Removing it
						// would make getFlipDrawableId(1, 75) return flip_bisquit_0.
						flip_id = R.drawable.flip_white_0;
						break;
				}			
				// This breaks the outer switch. Without it, colour 1 would fall through into
				// colour 2, whose inner switch would replace the white tile with a bisquit one.
				break;
			case 2:
				// Bisquit, colour 2, is the one inline colour whose inner default assigns nothing.
				// An unlisted value keeps flip_bisquit_0 from the start of the method, so
				// getFlipDrawableId(2, 61) returns flip_bisquit_0, the same as
				// getFlipDrawableId(2, 0).
				switch (disp_value) {
					case 0:
						flip_id = R.drawable.flip_bisquit_0;
						break;
					case 1:
						flip_id = R.drawable.flip_bisquit_1;
						break;
					case 2:
						flip_id = R.drawable.flip_bisquit_2;
						break;		
					case 3:
						flip_id = R.drawable.flip_bisquit_3;
						break;	
					case 4:
						flip_id = R.drawable.flip_bisquit_4;
						break;
					case 5:
						flip_id = R.drawable.flip_bisquit_5;
						break;	
					case 6:
						flip_id = R.drawable.flip_bisquit_6;
						break;	
					case 7:
						flip_id = R.drawable.flip_bisquit_7;
						break;	
					case 8:
						flip_id = R.drawable.flip_bisquit_8;
						break;	
					case 9:
						flip_id = R.drawable.flip_bisquit_9;
						break;	
					case 10:
						flip_id = R.drawable.flip_bisquit_10;
						break;
					case 11:
						flip_id = R.drawable.flip_bisquit_11;
						break;
					case 12:
						flip_id = R.drawable.flip_bisquit_12;
						break;
					case 13:
						flip_id = R.drawable.flip_bisquit_13;
						break;
					case 14:
						flip_id = R.drawable.flip_bisquit_14;
						break;
					case 15:
						flip_id = R.drawable.flip_bisquit_15;
						break;
					case 16:
						flip_id = R.drawable.flip_bisquit_16;
						break;
					case 17:
						flip_id = R.drawable.flip_bisquit_17;
						break;
					case 18:
						flip_id = R.drawable.flip_bisquit_18;
						break;
					case 19:
						flip_id = R.drawable.flip_bisquit_19;
						break;
					case 20:
						flip_id = R.drawable.flip_bisquit_20;
						break;
					case 21:
						flip_id = R.drawable.flip_bisquit_21;
						break;
					case 22:
						flip_id = R.drawable.flip_bisquit_22;
						break;
					case 23:
						flip_id = R.drawable.flip_bisquit_23;
						break;
					case 24:
						flip_id = R.drawable.flip_bisquit_24;
						break;
					case 25:
						flip_id = R.drawable.flip_bisquit_25;
						break;
					case 26:
						flip_id = R.drawable.flip_bisquit_26;
						break;
					case 27:
						flip_id = R.drawable.flip_bisquit_27;
						break;
					case 28:
						flip_id = R.drawable.flip_bisquit_28;
						break;
					case 29:
						flip_id = R.drawable.flip_bisquit_29;
						break;
					case 30:
						flip_id = R.drawable.flip_bisquit_30;
						break;
					case 31:
						flip_id = R.drawable.flip_bisquit_31;
						break;
					case 32:
						flip_id = R.drawable.flip_bisquit_32;
						break;
					case 33:
						flip_id = R.drawable.flip_bisquit_33;
						break;
					case 34:
						flip_id = R.drawable.flip_bisquit_34;
						break;
					case 35:
						flip_id = R.drawable.flip_bisquit_35;
						break;
					case 36:
						flip_id = R.drawable.flip_bisquit_36;
						break;
					case 37:
						flip_id = R.drawable.flip_bisquit_37;
						break;
					case 38:
						flip_id = R.drawable.flip_bisquit_38;
						break;
					case 39:
						flip_id = R.drawable.flip_bisquit_39;
						break;
					case 40:
						flip_id = R.drawable.flip_bisquit_40;
						break;
					case 41:
						flip_id = R.drawable.flip_bisquit_41;
						break;
					case 42:
						flip_id = R.drawable.flip_bisquit_42;
						break;
					case 43:
						flip_id = R.drawable.flip_bisquit_43;
						break;
					case 44:
						flip_id = R.drawable.flip_bisquit_44;
						break;
					case 45:
						flip_id = R.drawable.flip_bisquit_45;
						break;
					case 46:
						flip_id = R.drawable.flip_bisquit_46;
						break;
					case 47:
						flip_id = R.drawable.flip_bisquit_47;
						break;
					case 48:
						flip_id = R.drawable.flip_bisquit_48;
						break;
					case 49:
						flip_id = R.drawable.flip_bisquit_49;
						break;
					case 50:
						flip_id = R.drawable.flip_bisquit_50;
						break;
					case 51:
						flip_id = R.drawable.flip_bisquit_51;
						break;
					case 52:
						flip_id = R.drawable.flip_bisquit_52;
						break;
					case 53:
						flip_id = R.drawable.flip_bisquit_53;
						break;
					case 54:
						flip_id = R.drawable.flip_bisquit_54;
						break;
					case 55:
						flip_id = R.drawable.flip_bisquit_55;
						break;
					case 56:
						flip_id = R.drawable.flip_bisquit_56;
						break;
					case 57:
						flip_id = R.drawable.flip_bisquit_57;
						break;
					case 58:
						flip_id = R.drawable.flip_bisquit_58;
						break;
					case 59:
						flip_id = R.drawable.flip_bisquit_59;
						break;
					case 99:
						flip_id = R.drawable.flip_bisquit_pad;
						break;
					// Relies on the initialisation at the top of getFlipDrawableId. If that
					// starting value named another family, out-of-range bisquit values would show
					// that other family's tile.
					default:
						break;
				}
				// Each inner break leaves only the inner switch; this outer break is what stops
				// colour 2 from continuing into colour 3 and being replaced by a blue tile.
				break;		
			case 3:
				// Blue, colour 3: values 0 to 59 map by number, 99 maps to the pad, and anything
				// else maps to flip_blue_0 through the explicit default. Example:
				// getFlipDrawableId(3, 99) returns flip_blue_pad, and getFlipDrawableId(3, -1)
				// returns flip_blue_0.
				switch (disp_value) {
					case 0:
						flip_id = R.drawable.flip_blue_0;
						break;
					case 1:
						flip_id = R.drawable.flip_blue_1;
						break;
					case 2:
						flip_id = R.drawable.flip_blue_2;
						break;		
					case 3:
						flip_id = R.drawable.flip_blue_3;
						break;	
					case 4:
						flip_id = R.drawable.flip_blue_4;
						break;
					case 5:
						flip_id = R.drawable.flip_blue_5;
						break;	
					case 6:
						flip_id = R.drawable.flip_blue_6;
						break;	
					case 7:
						flip_id = R.drawable.flip_blue_7;
						break;	
					case 8:
						flip_id = R.drawable.flip_blue_8;
						break;	
					case 9:
						flip_id = R.drawable.flip_blue_9;
						break;	
					case 10:
						flip_id = R.drawable.flip_blue_10;
						break;
					case 11:
						flip_id = R.drawable.flip_blue_11;
						break;
					case 12:
						flip_id = R.drawable.flip_blue_12;
						break;
					case 13:
						flip_id = R.drawable.flip_blue_13;
						break;
					case 14:
						flip_id = R.drawable.flip_blue_14;
						break;
					case 15:
						flip_id = R.drawable.flip_blue_15;
						break;
					case 16:
						flip_id = R.drawable.flip_blue_16;
						break;
					case 17:
						flip_id = R.drawable.flip_blue_17;
						break;
					case 18:
						flip_id = R.drawable.flip_blue_18;
						break;
					case 19:
						flip_id = R.drawable.flip_blue_19;
						break;
					case 20:
						flip_id = R.drawable.flip_blue_20;
						break;
					case 21:
						flip_id = R.drawable.flip_blue_21;
						break;
					case 22:
						flip_id = R.drawable.flip_blue_22;
						break;
					case 23:
						flip_id = R.drawable.flip_blue_23;
						break;
					case 24:
						flip_id = R.drawable.flip_blue_24;
						break;
					case 25:
						flip_id = R.drawable.flip_blue_25;
						break;
					case 26:
						flip_id = R.drawable.flip_blue_26;
						break;
					case 27:
						flip_id = R.drawable.flip_blue_27;
						break;
					case 28:
						flip_id = R.drawable.flip_blue_28;
						break;
					case 29:
						flip_id = R.drawable.flip_blue_29;
						break;
					case 30:
						flip_id = R.drawable.flip_blue_30;
						break;
					case 31:
						flip_id = R.drawable.flip_blue_31;
						break;
					case 32:
						flip_id = R.drawable.flip_blue_32;
						break;
					case 33:
						flip_id = R.drawable.flip_blue_33;
						break;
					case 34:
						flip_id = R.drawable.flip_blue_34;
						break;
					case 35:
						flip_id = R.drawable.flip_blue_35;
						break;
					case 36:
						flip_id = R.drawable.flip_blue_36;
						break;
					case 37:
						flip_id = R.drawable.flip_blue_37;
						break;
					case 38:
						flip_id = R.drawable.flip_blue_38;
						break;
					case 39:
						flip_id = R.drawable.flip_blue_39;
						break;
					case 40:
						flip_id = R.drawable.flip_blue_40;
						break;
					case 41:
						flip_id = R.drawable.flip_blue_41;
						break;
					case 42:
						flip_id = R.drawable.flip_blue_42;
						break;
					case 43:
						flip_id = R.drawable.flip_blue_43;
						break;
					case 44:
						flip_id = R.drawable.flip_blue_44;
						break;
					case 45:
						flip_id = R.drawable.flip_blue_45;
						break;
					case 46:
						flip_id = R.drawable.flip_blue_46;
						break;
					case 47:
						flip_id = R.drawable.flip_blue_47;
						break;
					case 48:
						flip_id = R.drawable.flip_blue_48;
						break;
					case 49:
						flip_id = R.drawable.flip_blue_49;
						break;
					case 50:
						flip_id = R.drawable.flip_blue_50;
						break;
					case 51:
						flip_id = R.drawable.flip_blue_51;
						break;
					case 52:
						flip_id = R.drawable.flip_blue_52;
						break;
					case 53:
						flip_id = R.drawable.flip_blue_53;
						break;
					case 54:
						flip_id = R.drawable.flip_blue_54;
						break;
					case 55:
						flip_id = R.drawable.flip_blue_55;
						break;
					case 56:
						flip_id = R.drawable.flip_blue_56;
						break;
					case 57:
						flip_id = R.drawable.flip_blue_57;
						break;
					case 58:
						flip_id = R.drawable.flip_blue_58;
						break;
					case 59:
						flip_id = R.drawable.flip_blue_59;
						break;
					case 99:
						flip_id = R.drawable.flip_blue_pad;
						break;
					default:
						flip_id = R.drawable.flip_blue_0;
						break;
				}			
				break;			
			case 4:
				// Colour 4 is a separate family from colour 2 even though their drawable names
				// share a stem. Its explicit default gives flip_deepbisquit_0, so unlike colour 2
				// its fallback never depends on the method's starting value.
				switch (disp_value) {
					case 0:
						flip_id = R.drawable.flip_deepbisquit_0;
						break;
					case 1:
						flip_id = R.drawable.flip_deepbisquit_1;
						break;
					case 2:
						flip_id = R.drawable.flip_deepbisquit_2;
						break;		
					case 3:
						flip_id = R.drawable.flip_deepbisquit_3;
						break;	
					case 4:
						flip_id = R.drawable.flip_deepbisquit_4;
						break;
					case 5:
						flip_id = R.drawable.flip_deepbisquit_5;
						break;	
					case 6:
						flip_id = R.drawable.flip_deepbisquit_6;
						break;	
					case 7:
						flip_id = R.drawable.flip_deepbisquit_7;
						break;	
					case 8:
						flip_id = R.drawable.flip_deepbisquit_8;
						break;	
					case 9:
						flip_id = R.drawable.flip_deepbisquit_9;
						break;	
					case 10:
						flip_id = R.drawable.flip_deepbisquit_10;
						break;
					case 11:
						flip_id = R.drawable.flip_deepbisquit_11;
						break;
					case 12:
						flip_id = R.drawable.flip_deepbisquit_12;
						break;
					case 13:
						flip_id = R.drawable.flip_deepbisquit_13;
						break;
					case 14:
						flip_id = R.drawable.flip_deepbisquit_14;
						break;
					case 15:
						flip_id = R.drawable.flip_deepbisquit_15;
						break;
					case 16:
						flip_id = R.drawable.flip_deepbisquit_16;
						break;
					case 17:
						flip_id = R.drawable.flip_deepbisquit_17;
						break;
					case 18:
						flip_id = R.drawable.flip_deepbisquit_18;
						break;
					case 19:
						flip_id = R.drawable.flip_deepbisquit_19;
						break;
					case 20:
						flip_id = R.drawable.flip_deepbisquit_20;
						break;
					case 21:
						flip_id = R.drawable.flip_deepbisquit_21;
						break;
					case 22:
						flip_id = R.drawable.flip_deepbisquit_22;
						break;
					case 23:
						flip_id = R.drawable.flip_deepbisquit_23;
						break;
					case 24:
						flip_id = R.drawable.flip_deepbisquit_24;
						break;
					case 25:
						flip_id = R.drawable.flip_deepbisquit_25;
						break;
					case 26:
						flip_id = R.drawable.flip_deepbisquit_26;
						break;
					case 27:
						flip_id = R.drawable.flip_deepbisquit_27;
						break;
					case 28:
						flip_id = R.drawable.flip_deepbisquit_28;
						break;
					case 29:
						flip_id = R.drawable.flip_deepbisquit_29;
						break;
					case 30:
						flip_id = R.drawable.flip_deepbisquit_30;
						break;
					case 31:
						flip_id = R.drawable.flip_deepbisquit_31;
						break;
					case 32:
						flip_id = R.drawable.flip_deepbisquit_32;
						break;
					case 33:
						flip_id = R.drawable.flip_deepbisquit_33;
						break;
					case 34:
						flip_id = R.drawable.flip_deepbisquit_34;
						break;
					case 35:
						flip_id = R.drawable.flip_deepbisquit_35;
						break;
					case 36:
						flip_id = R.drawable.flip_deepbisquit_36;
						break;
					case 37:
						flip_id = R.drawable.flip_deepbisquit_37;
						break;
					case 38:
						flip_id = R.drawable.flip_deepbisquit_38;
						break;
					case 39:
						flip_id = R.drawable.flip_deepbisquit_39;
						break;
					case 40:
						flip_id = R.drawable.flip_deepbisquit_40;
						break;
					case 41:
						flip_id = R.drawable.flip_deepbisquit_41;
						break;
					case 42:
						flip_id = R.drawable.flip_deepbisquit_42;
						break;
					case 43:
						flip_id = R.drawable.flip_deepbisquit_43;
						break;
					case 44:
						flip_id = R.drawable.flip_deepbisquit_44;
						break;
					case 45:
						flip_id = R.drawable.flip_deepbisquit_45;
						break;
					case 46:
						flip_id = R.drawable.flip_deepbisquit_46;
						break;
					case 47:
						flip_id = R.drawable.flip_deepbisquit_47;
						break;
					case 48:
						flip_id = R.drawable.flip_deepbisquit_48;
						break;
					case 49:
						flip_id = R.drawable.flip_deepbisquit_49;
						break;
					case 50:
						flip_id = R.drawable.flip_deepbisquit_50;
						break;
					case 51:
						flip_id = R.drawable.flip_deepbisquit_51;
						break;
					case 52:
						flip_id = R.drawable.flip_deepbisquit_52;
						break;
					case 53:
						flip_id = R.drawable.flip_deepbisquit_53;
						break;
					case 54:
						flip_id = R.drawable.flip_deepbisquit_54;
						break;
					case 55:
						flip_id = R.drawable.flip_deepbisquit_55;
						break;
					case 56:
						flip_id = R.drawable.flip_deepbisquit_56;
						break;
					case 57:
						flip_id = R.drawable.flip_deepbisquit_57;
						break;
					case 58:
						flip_id = R.drawable.flip_deepbisquit_58;
						break;
					case 59:
						flip_id = R.drawable.flip_deepbisquit_59;
						break;
					case 99:
						flip_id = R.drawable.flip_deepbisquit_pad;
						break;
					default:
						flip_id = R.drawable.flip_deepbisquit_0;
						break;
				}			
				break;			
			case 5:
				// Deep blue, colour 5, is separate from blue, colour 3. Example:
				// getFlipDrawableId(5, 30) returns flip_deepblue_30, while getFlipDrawableId(3,
				// 30) returns flip_blue_30.
				switch (disp_value) {
					case 0:
						flip_id = R.drawable.flip_deepblue_0;
						break;
					case 1:
						flip_id = R.drawable.flip_deepblue_1;
						break;
					case 2:
						flip_id = R.drawable.flip_deepblue_2;
						break;		
					case 3:
						flip_id = R.drawable.flip_deepblue_3;
						break;	
					case 4:
						flip_id = R.drawable.flip_deepblue_4;
						break;
					case 5:
						flip_id = R.drawable.flip_deepblue_5;
						break;	
					case 6:
						flip_id = R.drawable.flip_deepblue_6;
						break;	
					case 7:
						flip_id = R.drawable.flip_deepblue_7;
						break;	
					case 8:
						flip_id = R.drawable.flip_deepblue_8;
						break;	
					case 9:
						flip_id = R.drawable.flip_deepblue_9;
						break;	
					case 10:
						flip_id = R.drawable.flip_deepblue_10;
						break;
					case 11:
						flip_id = R.drawable.flip_deepblue_11;
						break;
					case 12:
						flip_id = R.drawable.flip_deepblue_12;
						break;
					case 13:
						flip_id = R.drawable.flip_deepblue_13;
						break;
					case 14:
						flip_id = R.drawable.flip_deepblue_14;
						break;
					case 15:
						flip_id = R.drawable.flip_deepblue_15;
						break;
					case 16:
						flip_id = R.drawable.flip_deepblue_16;
						break;
					case 17:
						flip_id = R.drawable.flip_deepblue_17;
						break;
					case 18:
						flip_id = R.drawable.flip_deepblue_18;
						break;
					case 19:
						flip_id = R.drawable.flip_deepblue_19;
						break;
					case 20:
						flip_id = R.drawable.flip_deepblue_20;
						break;
					case 21:
						flip_id = R.drawable.flip_deepblue_21;
						break;
					case 22:
						flip_id = R.drawable.flip_deepblue_22;
						break;
					case 23:
						flip_id = R.drawable.flip_deepblue_23;
						break;
					case 24:
						flip_id = R.drawable.flip_deepblue_24;
						break;
					case 25:
						flip_id = R.drawable.flip_deepblue_25;
						break;
					case 26:
						flip_id = R.drawable.flip_deepblue_26;
						break;
					case 27:
						flip_id = R.drawable.flip_deepblue_27;
						break;
					case 28:
						flip_id = R.drawable.flip_deepblue_28;
						break;
					case 29:
						flip_id = R.drawable.flip_deepblue_29;
						break;
					case 30:
						flip_id = R.drawable.flip_deepblue_30;
						break;
					case 31:
						flip_id = R.drawable.flip_deepblue_31;
						break;
					case 32:
						flip_id = R.drawable.flip_deepblue_32;
						break;
					case 33:
						flip_id = R.drawable.flip_deepblue_33;
						break;
					case 34:
						flip_id = R.drawable.flip_deepblue_34;
						break;
					case 35:
						flip_id = R.drawable.flip_deepblue_35;
						break;
					case 36:
						flip_id = R.drawable.flip_deepblue_36;
						break;
					case 37:
						flip_id = R.drawable.flip_deepblue_37;
						break;
					case 38:
						flip_id = R.drawable.flip_deepblue_38;
						break;
					case 39:
						flip_id = R.drawable.flip_deepblue_39;
						break;
					case 40:
						flip_id = R.drawable.flip_deepblue_40;
						break;
					case 41:
						flip_id = R.drawable.flip_deepblue_41;
						break;
					case 42:
						flip_id = R.drawable.flip_deepblue_42;
						break;
					case 43:
						flip_id = R.drawable.flip_deepblue_43;
						break;
					case 44:
						flip_id = R.drawable.flip_deepblue_44;
						break;
					case 45:
						flip_id = R.drawable.flip_deepblue_45;
						break;
					case 46:
						flip_id = R.drawable.flip_deepblue_46;
						break;
					case 47:
						flip_id = R.drawable.flip_deepblue_47;
						break;
					case 48:
						flip_id = R.drawable.flip_deepblue_48;
						break;
					case 49:
						flip_id = R.drawable.flip_deepblue_49;
						break;
					case 50:
						flip_id = R.drawable.flip_deepblue_50;
						break;
					case 51:
						flip_id = R.drawable.flip_deepblue_51;
						break;
					case 52:
						flip_id = R.drawable.flip_deepblue_52;
						break;
					case 53:
						flip_id = R.drawable.flip_deepblue_53;
						break;
					case 54:
						flip_id = R.drawable.flip_deepblue_54;
						break;
					case 55:
						flip_id = R.drawable.flip_deepblue_55;
						break;
					case 56:
						flip_id = R.drawable.flip_deepblue_56;
						break;
					case 57:
						flip_id = R.drawable.flip_deepblue_57;
						break;
					case 58:
						flip_id = R.drawable.flip_deepblue_58;
						break;
					case 59:
						flip_id = R.drawable.flip_deepblue_59;
						break;
					case 99:
						flip_id = R.drawable.flip_deepblue_pad;
						break;
					default:
						flip_id = R.drawable.flip_deepblue_0;
						break;
				}			
				break;			
			case 6:
				// Deep green, colour 6, follows the same value rules as the other inline colours.
				// Example: getFlipDrawableId(6, 100) has no matching case and returns
				// flip_deepgreen_0 from this switch's own default.
				switch (disp_value) {
					case 0:
						flip_id = R.drawable.flip_deepgreen_0;
						break;
					case 1:
						flip_id = R.drawable.flip_deepgreen_1;
						break;
					case 2:
						flip_id = R.drawable.flip_deepgreen_2;
						break;		
					case 3:
						flip_id = R.drawable.flip_deepgreen_3;
						break;	
					case 4:
						flip_id = R.drawable.flip_deepgreen_4;
						break;
					case 5:
						flip_id = R.drawable.flip_deepgreen_5;
						break;	
					case 6:
						flip_id = R.drawable.flip_deepgreen_6;
						break;	
					case 7:
						flip_id = R.drawable.flip_deepgreen_7;
						break;	
					case 8:
						flip_id = R.drawable.flip_deepgreen_8;
						break;	
					case 9:
						flip_id = R.drawable.flip_deepgreen_9;
						break;	
					case 10:
						flip_id = R.drawable.flip_deepgreen_10;
						break;
					case 11:
						flip_id = R.drawable.flip_deepgreen_11;
						break;
					case 12:
						flip_id = R.drawable.flip_deepgreen_12;
						break;
					case 13:
						flip_id = R.drawable.flip_deepgreen_13;
						break;
					case 14:
						flip_id = R.drawable.flip_deepgreen_14;
						break;
					case 15:
						flip_id = R.drawable.flip_deepgreen_15;
						break;
					case 16:
						flip_id = R.drawable.flip_deepgreen_16;
						break;
					case 17:
						flip_id = R.drawable.flip_deepgreen_17;
						break;
					case 18:
						flip_id = R.drawable.flip_deepgreen_18;
						break;
					case 19:
						flip_id = R.drawable.flip_deepgreen_19;
						break;
					case 20:
						flip_id = R.drawable.flip_deepgreen_20;
						break;
					case 21:
						flip_id = R.drawable.flip_deepgreen_21;
						break;
					case 22:
						flip_id = R.drawable.flip_deepgreen_22;
						break;
					case 23:
						flip_id = R.drawable.flip_deepgreen_23;
						break;
					case 24:
						flip_id = R.drawable.flip_deepgreen_24;
						break;
					case 25:
						flip_id = R.drawable.flip_deepgreen_25;
						break;
					case 26:
						flip_id = R.drawable.flip_deepgreen_26;
						break;
					case 27:
						flip_id = R.drawable.flip_deepgreen_27;
						break;
					case 28:
						flip_id = R.drawable.flip_deepgreen_28;
						break;
					case 29:
						flip_id = R.drawable.flip_deepgreen_29;
						break;
					case 30:
						flip_id = R.drawable.flip_deepgreen_30;
						break;
					case 31:
						flip_id = R.drawable.flip_deepgreen_31;
						break;
					case 32:
						flip_id = R.drawable.flip_deepgreen_32;
						break;
					case 33:
						flip_id = R.drawable.flip_deepgreen_33;
						break;
					case 34:
						flip_id = R.drawable.flip_deepgreen_34;
						break;
					case 35:
						flip_id = R.drawable.flip_deepgreen_35;
						break;
					case 36:
						flip_id = R.drawable.flip_deepgreen_36;
						break;
					case 37:
						flip_id = R.drawable.flip_deepgreen_37;
						break;
					case 38:
						flip_id = R.drawable.flip_deepgreen_38;
						break;
					case 39:
						flip_id = R.drawable.flip_deepgreen_39;
						break;
					case 40:
						flip_id = R.drawable.flip_deepgreen_40;
						break;
					case 41:
						flip_id = R.drawable.flip_deepgreen_41;
						break;
					case 42:
						flip_id = R.drawable.flip_deepgreen_42;
						break;
					case 43:
						flip_id = R.drawable.flip_deepgreen_43;
						break;
					case 44:
						flip_id = R.drawable.flip_deepgreen_44;
						break;
					case 45:
						flip_id = R.drawable.flip_deepgreen_45;
						break;
					case 46:
						flip_id = R.drawable.flip_deepgreen_46;
						break;
					case 47:
						flip_id = R.drawable.flip_deepgreen_47;
						break;
					case 48:
						flip_id = R.drawable.flip_deepgreen_48;
						break;
					case 49:
						flip_id = R.drawable.flip_deepgreen_49;
						break;
					case 50:
						flip_id = R.drawable.flip_deepgreen_50;
						break;
					case 51:
						flip_id = R.drawable.flip_deepgreen_51;
						break;
					case 52:
						flip_id = R.drawable.flip_deepgreen_52;
						break;
					case 53:
						flip_id = R.drawable.flip_deepgreen_53;
						break;
					case 54:
						flip_id = R.drawable.flip_deepgreen_54;
						break;
					case 55:
						flip_id = R.drawable.flip_deepgreen_55;
						break;
					case 56:
						flip_id = R.drawable.flip_deepgreen_56;
						break;
					case 57:
						flip_id = R.drawable.flip_deepgreen_57;
						break;
					case 58:
						flip_id = R.drawable.flip_deepgreen_58;
						break;
					case 59:
						flip_id = R.drawable.flip_deepgreen_59;
						break;
					case 99:
						flip_id = R.drawable.flip_deepgreen_pad;
						break;
					default:
						flip_id = R.drawable.flip_deepgreen_0;
						break;
				}			
				break;			
			case 7:
				// Colours 7 and 11 are separate families: 7 selects the deeppink tiles inline,
				// while 11 goes through getFlipPinkId. Example: getFlipDrawableId(7, 14) returns
				// flip_deeppink_14.
				switch (disp_value) {
					case 0:
						flip_id = R.drawable.flip_deeppink_0;
						break;
					case 1:
						flip_id = R.drawable.flip_deeppink_1;
						break;
					case 2:
						flip_id = R.drawable.flip_deeppink_2;
						break;		
					case 3:
						flip_id = R.drawable.flip_deeppink_3;
						break;	
					case 4:
						flip_id = R.drawable.flip_deeppink_4;
						break;
					case 5:
						flip_id = R.drawable.flip_deeppink_5;
						break;	
					case 6:
						flip_id = R.drawable.flip_deeppink_6;
						break;	
					case 7:
						flip_id = R.drawable.flip_deeppink_7;
						break;	
					case 8:
						flip_id = R.drawable.flip_deeppink_8;
						break;	
					case 9:
						flip_id = R.drawable.flip_deeppink_9;
						break;	
					case 10:
						flip_id = R.drawable.flip_deeppink_10;
						break;
					case 11:
						flip_id = R.drawable.flip_deeppink_11;
						break;
					case 12:
						flip_id = R.drawable.flip_deeppink_12;
						break;
					case 13:
						flip_id = R.drawable.flip_deeppink_13;
						break;
					case 14:
						flip_id = R.drawable.flip_deeppink_14;
						break;
					case 15:
						flip_id = R.drawable.flip_deeppink_15;
						break;
					case 16:
						flip_id = R.drawable.flip_deeppink_16;
						break;
					case 17:
						flip_id = R.drawable.flip_deeppink_17;
						break;
					case 18:
						flip_id = R.drawable.flip_deeppink_18;
						break;
					case 19:
						flip_id = R.drawable.flip_deeppink_19;
						break;
					case 20:
						flip_id = R.drawable.flip_deeppink_20;
						break;
					case 21:
						flip_id = R.drawable.flip_deeppink_21;
						break;
					case 22:
						flip_id = R.drawable.flip_deeppink_22;
						break;
					case 23:
						flip_id = R.drawable.flip_deeppink_23;
						break;
					case 24:
						flip_id = R.drawable.flip_deeppink_24;
						break;
					case 25:
						flip_id = R.drawable.flip_deeppink_25;
						break;
					case 26:
						flip_id = R.drawable.flip_deeppink_26;
						break;
					case 27:
						flip_id = R.drawable.flip_deeppink_27;
						break;
					case 28:
						flip_id = R.drawable.flip_deeppink_28;
						break;
					case 29:
						flip_id = R.drawable.flip_deeppink_29;
						break;
					case 30:
						flip_id = R.drawable.flip_deeppink_30;
						break;
					case 31:
						flip_id = R.drawable.flip_deeppink_31;
						break;
					case 32:
						flip_id = R.drawable.flip_deeppink_32;
						break;
					case 33:
						flip_id = R.drawable.flip_deeppink_33;
						break;
					case 34:
						flip_id = R.drawable.flip_deeppink_34;
						break;
					case 35:
						flip_id = R.drawable.flip_deeppink_35;
						break;
					case 36:
						flip_id = R.drawable.flip_deeppink_36;
						break;
					case 37:
						flip_id = R.drawable.flip_deeppink_37;
						break;
					case 38:
						flip_id = R.drawable.flip_deeppink_38;
						break;
					case 39:
						flip_id = R.drawable.flip_deeppink_39;
						break;
					case 40:
						flip_id = R.drawable.flip_deeppink_40;
						break;
					case 41:
						flip_id = R.drawable.flip_deeppink_41;
						break;
					case 42:
						flip_id = R.drawable.flip_deeppink_42;
						break;
					case 43:
						flip_id = R.drawable.flip_deeppink_43;
						break;
					case 44:
						flip_id = R.drawable.flip_deeppink_44;
						break;
					case 45:
						flip_id = R.drawable.flip_deeppink_45;
						break;
					case 46:
						flip_id = R.drawable.flip_deeppink_46;
						break;
					case 47:
						flip_id = R.drawable.flip_deeppink_47;
						break;
					case 48:
						flip_id = R.drawable.flip_deeppink_48;
						break;
					case 49:
						flip_id = R.drawable.flip_deeppink_49;
						break;
					case 50:
						flip_id = R.drawable.flip_deeppink_50;
						break;
					case 51:
						flip_id = R.drawable.flip_deeppink_51;
						break;
					case 52:
						flip_id = R.drawable.flip_deeppink_52;
						break;
					case 53:
						flip_id = R.drawable.flip_deeppink_53;
						break;
					case 54:
						flip_id = R.drawable.flip_deeppink_54;
						break;
					case 55:
						flip_id = R.drawable.flip_deeppink_55;
						break;
					case 56:
						flip_id = R.drawable.flip_deeppink_56;
						break;
					case 57:
						flip_id = R.drawable.flip_deeppink_57;
						break;
					case 58:
						flip_id = R.drawable.flip_deeppink_58;
						break;
					case 59:
						flip_id = R.drawable.flip_deeppink_59;
						break;
					case 99:
						flip_id = R.drawable.flip_deeppink_pad;
						break;
					default:
						flip_id = R.drawable.flip_deeppink_0;
						break;
				}			
				break;			
			case 8:
				// Deep red, colour 8, is the inline counterpart of red, colour 12, which uses
				// getFlipRedId. Example: getFlipDrawableId(8, 99) returns flip_deepred_pad, and
				// getFlipDrawableId(8, 60) returns flip_deepred_0.
				switch (disp_value) {
					case 0:
						flip_id = R.drawable.flip_deepred_0;
						break;
					case 1:
						flip_id = R.drawable.flip_deepred_1;
						break;
					case 2:
						flip_id = R.drawable.flip_deepred_2;
						break;		
					case 3:
						flip_id = R.drawable.flip_deepred_3;
						break;	
					case 4:
						flip_id = R.drawable.flip_deepred_4;
						break;
					case 5:
						flip_id = R.drawable.flip_deepred_5;
						break;	
					case 6:
						flip_id = R.drawable.flip_deepred_6;
						break;	
					case 7:
						flip_id = R.drawable.flip_deepred_7;
						break;	
					case 8:
						flip_id = R.drawable.flip_deepred_8;
						break;	
					case 9:
						flip_id = R.drawable.flip_deepred_9;
						break;	
					case 10:
						flip_id = R.drawable.flip_deepred_10;
						break;
					case 11:
						flip_id = R.drawable.flip_deepred_11;
						break;
					case 12:
						flip_id = R.drawable.flip_deepred_12;
						break;
					case 13:
						flip_id = R.drawable.flip_deepred_13;
						break;
					case 14:
						flip_id = R.drawable.flip_deepred_14;
						break;
					case 15:
						flip_id = R.drawable.flip_deepred_15;
						break;
					case 16:
						flip_id = R.drawable.flip_deepred_16;
						break;
					case 17:
						flip_id = R.drawable.flip_deepred_17;
						break;
					case 18:
						flip_id = R.drawable.flip_deepred_18;
						break;
					case 19:
						flip_id = R.drawable.flip_deepred_19;
						break;
					case 20:
						flip_id = R.drawable.flip_deepred_20;
						break;
					case 21:
						flip_id = R.drawable.flip_deepred_21;
						break;
					case 22:
						flip_id = R.drawable.flip_deepred_22;
						break;
					case 23:
						flip_id = R.drawable.flip_deepred_23;
						break;
					case 24:
						flip_id = R.drawable.flip_deepred_24;
						break;
					case 25:
						flip_id = R.drawable.flip_deepred_25;
						break;
					case 26:
						flip_id = R.drawable.flip_deepred_26;
						break;
					case 27:
						flip_id = R.drawable.flip_deepred_27;
						break;
					case 28:
						flip_id = R.drawable.flip_deepred_28;
						break;
					case 29:
						flip_id = R.drawable.flip_deepred_29;
						break;
					case 30:
						flip_id = R.drawable.flip_deepred_30;
						break;
					case 31:
						flip_id = R.drawable.flip_deepred_31;
						break;
					case 32:
						flip_id = R.drawable.flip_deepred_32;
						break;
					case 33:
						flip_id = R.drawable.flip_deepred_33;
						break;
					case 34:
						flip_id = R.drawable.flip_deepred_34;
						break;
					case 35:
						flip_id = R.drawable.flip_deepred_35;
						break;
					case 36:
						flip_id = R.drawable.flip_deepred_36;
						break;
					case 37:
						flip_id = R.drawable.flip_deepred_37;
						break;
					case 38:
						flip_id = R.drawable.flip_deepred_38;
						break;
					case 39:
						flip_id = R.drawable.flip_deepred_39;
						break;
					case 40:
						flip_id = R.drawable.flip_deepred_40;
						break;
					case 41:
						flip_id = R.drawable.flip_deepred_41;
						break;
					case 42:
						flip_id = R.drawable.flip_deepred_42;
						break;
					case 43:
						flip_id = R.drawable.flip_deepred_43;
						break;
					case 44:
						flip_id = R.drawable.flip_deepred_44;
						break;
					case 45:
						flip_id = R.drawable.flip_deepred_45;
						break;
					case 46:
						flip_id = R.drawable.flip_deepred_46;
						break;
					case 47:
						flip_id = R.drawable.flip_deepred_47;
						break;
					case 48:
						flip_id = R.drawable.flip_deepred_48;
						break;
					case 49:
						flip_id = R.drawable.flip_deepred_49;
						break;
					case 50:
						flip_id = R.drawable.flip_deepred_50;
						break;
					case 51:
						flip_id = R.drawable.flip_deepred_51;
						break;
					case 52:
						flip_id = R.drawable.flip_deepred_52;
						break;
					case 53:
						flip_id = R.drawable.flip_deepred_53;
						break;
					case 54:
						flip_id = R.drawable.flip_deepred_54;
						break;
					case 55:
						flip_id = R.drawable.flip_deepred_55;
						break;
					case 56:
						flip_id = R.drawable.flip_deepred_56;
						break;
					case 57:
						flip_id = R.drawable.flip_deepred_57;
						break;
					case 58:
						flip_id = R.drawable.flip_deepred_58;
						break;
					case 59:
						flip_id = R.drawable.flip_deepred_59;
						break;
					case 99:
						flip_id = R.drawable.flip_deepred_pad;
						break;
					default:
						flip_id = R.drawable.flip_deepred_0;
						break;
				}			
				break;			
			case 9:
				// Deep violet, colour 9, differs from violet, colour 13, which uses
				// getFlipVioletId. Example: getFlipDrawableId(9, 5) returns flip_deepviolet_5.
				switch (disp_value) {
					case 0:
						flip_id = R.drawable.flip_deepviolet_0;
						break;
					case 1:
						flip_id = R.drawable.flip_deepviolet_1;
						break;
					case 2:
						flip_id = R.drawable.flip_deepviolet_2;
						break;		
					case 3:
						flip_id = R.drawable.flip_deepviolet_3;
						break;	
					case 4:
						flip_id = R.drawable.flip_deepviolet_4;
						break;
					case 5:
						flip_id = R.drawable.flip_deepviolet_5;
						break;	
					case 6:
						flip_id = R.drawable.flip_deepviolet_6;
						break;	
					case 7:
						flip_id = R.drawable.flip_deepviolet_7;
						break;	
					case 8:
						flip_id = R.drawable.flip_deepviolet_8;
						break;	
					case 9:
						flip_id = R.drawable.flip_deepviolet_9;
						break;	
					case 10:
						flip_id = R.drawable.flip_deepviolet_10;
						break;
					case 11:
						flip_id = R.drawable.flip_deepviolet_11;
						break;
					case 12:
						flip_id = R.drawable.flip_deepviolet_12;
						break;
					case 13:
						flip_id = R.drawable.flip_deepviolet_13;
						break;
					case 14:
						flip_id = R.drawable.flip_deepviolet_14;
						break;
					case 15:
						flip_id = R.drawable.flip_deepviolet_15;
						break;
					case 16:
						flip_id = R.drawable.flip_deepviolet_16;
						break;
					case 17:
						flip_id = R.drawable.flip_deepviolet_17;
						break;
					case 18:
						flip_id = R.drawable.flip_deepviolet_18;
						break;
					case 19:
						flip_id = R.drawable.flip_deepviolet_19;
						break;
					case 20:
						flip_id = R.drawable.flip_deepviolet_20;
						break;
					case 21:
						flip_id = R.drawable.flip_deepviolet_21;
						break;
					case 22:
						flip_id = R.drawable.flip_deepviolet_22;
						break;
					case 23:
						flip_id = R.drawable.flip_deepviolet_23;
						break;
					case 24:
						flip_id = R.drawable.flip_deepviolet_24;
						break;
					case 25:
						flip_id = R.drawable.flip_deepviolet_25;
						break;
					case 26:
						flip_id = R.drawable.flip_deepviolet_26;
						break;
					case 27:
						flip_id = R.drawable.flip_deepviolet_27;
						break;
					case 28:
						flip_id = R.drawable.flip_deepviolet_28;
						break;
					case 29:
						flip_id = R.drawable.flip_deepviolet_29;
						break;
					case 30:
						flip_id = R.drawable.flip_deepviolet_30;
						break;
					case 31:
						flip_id = R.drawable.flip_deepviolet_31;
						break;
					case 32:
						flip_id = R.drawable.flip_deepviolet_32;
						break;
					case 33:
						flip_id = R.drawable.flip_deepviolet_33;
						break;
					case 34:
						flip_id = R.drawable.flip_deepviolet_34;
						break;
					case 35:
						flip_id = R.drawable.flip_deepviolet_35;
						break;
					case 36:
						flip_id = R.drawable.flip_deepviolet_36;
						break;
					case 37:
						flip_id = R.drawable.flip_deepviolet_37;
						break;
					case 38:
						flip_id = R.drawable.flip_deepviolet_38;
						break;
					case 39:
						flip_id = R.drawable.flip_deepviolet_39;
						break;
					case 40:
						flip_id = R.drawable.flip_deepviolet_40;
						break;
					case 41:
						flip_id = R.drawable.flip_deepviolet_41;
						break;
					case 42:
						flip_id = R.drawable.flip_deepviolet_42;
						break;
					case 43:
						flip_id = R.drawable.flip_deepviolet_43;
						break;
					case 44:
						flip_id = R.drawable.flip_deepviolet_44;
						break;
					case 45:
						flip_id = R.drawable.flip_deepviolet_45;
						break;
					case 46:
						flip_id = R.drawable.flip_deepviolet_46;
						break;
					case 47:
						flip_id = R.drawable.flip_deepviolet_47;
						break;
					case 48:
						flip_id = R.drawable.flip_deepviolet_48;
						break;
					case 49:
						flip_id = R.drawable.flip_deepviolet_49;
						break;
					case 50:
						flip_id = R.drawable.flip_deepviolet_50;
						break;
					case 51:
						flip_id = R.drawable.flip_deepviolet_51;
						break;
					case 52:
						flip_id = R.drawable.flip_deepviolet_52;
						break;
					case 53:
						flip_id = R.drawable.flip_deepviolet_53;
						break;
					case 54:
						flip_id = R.drawable.flip_deepviolet_54;
						break;
					case 55:
						flip_id = R.drawable.flip_deepviolet_55;
						break;
					case 56:
						flip_id = R.drawable.flip_deepviolet_56;
						break;
					case 57:
						flip_id = R.drawable.flip_deepviolet_57;
						break;
					case 58:
						flip_id = R.drawable.flip_deepviolet_58;
						break;
					case 59:
						flip_id = R.drawable.flip_deepviolet_59;
						break;
					case 99:
						flip_id = R.drawable.flip_deepviolet_pad;
						break;
					default:
						flip_id = R.drawable.flip_deepviolet_0;
						break;
				}			
				break;		
			case 10:
				// Green, colour 10, is the last inline family. Higher ids either use a helper (11
				// to 13) or fall to black. Example: getFlipDrawableId(10, 59) returns
				// flip_green_59, the highest numbered tile, and getFlipDrawableId(10, 60) returns
				// flip_green_0.
				switch (disp_value) {
					case 0:
						flip_id = R.drawable.flip_green_0;
						break;
					case 1:
						flip_id = R.drawable.flip_green_1;
						break;
					case 2:
						flip_id = R.drawable.flip_green_2;
						break;		
					case 3:
						flip_id = R.drawable.flip_green_3;
						break;	
					case 4:
						flip_id = R.drawable.flip_green_4;
						break;
					case 5:
						flip_id = R.drawable.flip_green_5;
						break;	
					case 6:
						flip_id = R.drawable.flip_green_6;
						break;	
					case 7:
						flip_id = R.drawable.flip_green_7;
						break;	
					case 8:
						flip_id = R.drawable.flip_green_8;
						break;	
					case 9:
						flip_id = R.drawable.flip_green_9;
						break;	
					case 10:
						flip_id = R.drawable.flip_green_10;
						break;
					case 11:
						flip_id = R.drawable.flip_green_11;
						break;
					case 12:
						flip_id = R.drawable.flip_green_12;
						break;
					case 13:
						flip_id = R.drawable.flip_green_13;
						break;
					case 14:
						flip_id = R.drawable.flip_green_14;
						break;
					case 15:
						flip_id = R.drawable.flip_green_15;
						break;
					case 16:
						flip_id = R.drawable.flip_green_16;
						break;
					case 17:
						flip_id = R.drawable.flip_green_17;
						break;
					case 18:
						flip_id = R.drawable.flip_green_18;
						break;
					case 19:
						flip_id = R.drawable.flip_green_19;
						break;
					case 20:
						flip_id = R.drawable.flip_green_20;
						break;
					case 21:
						flip_id = R.drawable.flip_green_21;
						break;
					case 22:
						flip_id = R.drawable.flip_green_22;
						break;
					case 23:
						flip_id = R.drawable.flip_green_23;
						break;
					case 24:
						flip_id = R.drawable.flip_green_24;
						break;
					case 25:
						flip_id = R.drawable.flip_green_25;
						break;
					case 26:
						flip_id = R.drawable.flip_green_26;
						break;
					case 27:
						flip_id = R.drawable.flip_green_27;
						break;
					case 28:
						flip_id = R.drawable.flip_green_28;
						break;
					case 29:
						flip_id = R.drawable.flip_green_29;
						break;
					case 30:
						flip_id = R.drawable.flip_green_30;
						break;	
					case 31:
						flip_id = R.drawable.flip_green_31;
						break;
					case 32:
						flip_id = R.drawable.flip_green_32;
						break;
					case 33:
						flip_id = R.drawable.flip_green_33;
						break;
					case 34:
						flip_id = R.drawable.flip_green_34;
						break;
					case 35:
						flip_id = R.drawable.flip_green_35;
						break;
					case 36:
						flip_id = R.drawable.flip_green_36;
						break;
					case 37:
						flip_id = R.drawable.flip_green_37;
						break;
					case 38:
						flip_id = R.drawable.flip_green_38;
						break;
					case 39:
						flip_id = R.drawable.flip_green_39;
						break;	
					case 40:
						flip_id = R.drawable.flip_green_40;
						break;
					case 41:
						flip_id = R.drawable.flip_green_41;
						break;
					case 42:
						flip_id = R.drawable.flip_green_42;
						break;
					case 43:
						flip_id = R.drawable.flip_green_43;
						break;
					case 44:
						flip_id = R.drawable.flip_green_44;
						break;
					case 45:
						flip_id = R.drawable.flip_green_45;
						break;	
					case 46:
						flip_id = R.drawable.flip_green_46;
						break;
					case 47:
						flip_id = R.drawable.flip_green_47;
						break;
					case 48:
						flip_id = R.drawable.flip_green_48;
						break;
					case 49:
						flip_id = R.drawable.flip_green_49;
						break;
					case 50:
						flip_id = R.drawable.flip_green_50;
						break;
					case 51:
						flip_id = R.drawable.flip_green_51;
						break;
					case 52:
						flip_id = R.drawable.flip_green_52;
						break;
					case 53:
						flip_id = R.drawable.flip_green_53;
						break;
					case 54:
						flip_id = R.drawable.flip_green_54;
						break;	
					case 55:
						flip_id = R.drawable.flip_green_55;
						break;
					case 56:
						flip_id = R.drawable.flip_green_56;
						break;
					case 57:
						flip_id = R.drawable.flip_green_57;
						break;
					case 58:
						flip_id = R.drawable.flip_green_58;
						break;
					case 59:
						flip_id = R.drawable.flip_green_59;
						break;
					case 99:
						flip_id = R.drawable.flip_green_pad;
						break;
					default:
						flip_id = R.drawable.flip_green_0;
						break;
				}			
				break;	
			case 11:
				// Colours 11, 12 and 13 call helpers whose out-of-range values keep the helper's
				// initial zero tile instead of taking an explicit default. The visible result
				// matches the inline colours. Example: getFlipDrawableId(11, 8) returns
				// flip_pink_8.
				flip_id = this.getFlipPinkId(disp_value);
				break;
			case 12:
				// Example: getFlipDrawableId(12, 99) passes 99 to getFlipRedId and returns
				// flip_red_pad.
				flip_id = this.getFlipRedId(disp_value);
				break;
			case 13:
				// Example: getFlipDrawableId(13, 60) reaches getFlipVioletId, which has no case
				// for 60, and returns flip_violet_0.
				flip_id = this.getFlipVioletId(disp_value);
				break;
			default:
				// Any colour id without a case, negative or 14 and above, draws black tiles.
				// Example: getFlipDrawableId(14, 5) returns flip_black_5, and
				// getFlipDrawableId(-3, 99) returns flip_black_pad.
				flip_id = this.getFlipBlackId(disp_value);
				break;
		}
		// Only a drawable id is returned; this method does not touch views or load images, so the
		// caller must apply the id itself.
		return flip_id;
	}
}
