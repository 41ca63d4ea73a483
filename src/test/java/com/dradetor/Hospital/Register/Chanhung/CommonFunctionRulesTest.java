package com.dradetor.Hospital.Register.Chanhung;

import static com.dradetor.mobile.register.common.libary.CommonFunction.htmlUnicodeToJavaUnicode;
import static org.junit.Assert.assertEquals;

import com.dradetor.mobile.register.common.libary.AboutTimeClass;
import com.dradetor.mobile.register.common.libary.CommonFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonFunctionRulesTest {

	@Test
	public void htmlEntitiesBecomeCharactersAndOtherTextStays() {
		// One-byte code (padded), then two-byte codes with text between and after them.
		assertEquals("A", htmlUnicodeToJavaUnicode("&#65;"));
		assertEquals("陳大明 \nx", htmlUnicodeToJavaUnicode("&#38515;&#22823;明 &#10;x"));
		assertEquals("no entity &# here", htmlUnicodeToJavaUnicode("no entity &# here"));
		// An entity without its ';' stays as written.
		assertEquals("中&#25991", htmlUnicodeToJavaUnicode("&#20013;&#25991"));
	}

	@Test
	public void doctorIsPickedByTheWeekInBothForms() {
		boolean single = AboutTimeClass.isSingleWeek();
		CommonFunction cf = new CommonFunction("test", RuntimeEnvironment.getApplication(), false, 0, 1100, true);
		assertEquals("d03", cf.getDocNameByWeekIndex("d03#d07", true));
		assertEquals("d07", cf.getDocNameByWeekIndex("d03#d07", false));
		assertEquals("d02", cf.getDocNameByWeekIndex("d02", true));
		assertEquals("d02", cf.getDocNameByWeekIndex("d02", false));
		// The one-argument form uses this week, taken when cf was made.
		assertEquals(single ? "d03" : "d07", cf.getDocNameByWeekIndex("d03#d07"));
		assertEquals("d02", cf.getDocNameByWeekIndex("d02"));
		cf.stopIntent();
	}
}
