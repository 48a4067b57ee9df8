/*
 * Plain JUnit checks, with no Android runtime, of the money and input helpers. They cover
 * conversion between cents and yuan strings that carry the fullwidth yuan sign, and the rules for
 * phone numbers, ID card numbers, money amounts and whole numbers.
 */
package com.cybenex.carlife.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonUtilsTest {

    @Test
    public void centsAndYuanConvertBothWays() {
        // Cents are split into yuan and a two-digit fraction: 5 gives 0.05, and the long overload
        // turns 50000 into 500.00.
        assertEquals("\uffe512.34", CommonUtils.cent2YuanStr(1234));
        assertEquals("\uffe50.05", CommonUtils.cent2YuanStr(5));
        assertEquals("\uffe5500.00", CommonUtils.cent2YuanStr(50000L));
        assertEquals(1234, CommonUtils.yuanStr2Cent("12.34"));
        // Missing decimals count as zeros: 12.3 gives 1230 cents, and 12 gives 1200.
        assertEquals(1230, CommonUtils.yuanStr2Cent("12.3"));
        assertEquals(1200, CommonUtils.yuanStr2Cent("12"));
        assertEquals(1, CommonUtils.yuanStr2Cent("0.01"));
        // 发单页把价格去掉 ￥ 后再换回分
        assertEquals(98765, CommonUtils.yuanStr2Cent(CommonUtils.cent2YuanStr(98765).replace("\uffe5", "")));
    }

    @Test
    public void inputRulesOfPhoneIdCardAndMoney() {
        // Eleven digits starting with 1 pass; ten digits, a leading 2, or a second digit of 2
        // fail.
        assertTrue(IdCardUtil.isPhoneNo("13800138000"));
        assertFalse(IdCardUtil.isPhoneNo("1380013800"));
        assertFalse(IdCardUtil.isPhoneNo("23800138000"));
        assertFalse(IdCardUtil.isPhoneNo("12800138000"));

        // Eighteen-digit numbers end in a check character, accepted as X or x. Changing only that
        // last character to 1 fails, and so does month 13. Fifteen digits pass; fourteen do not.
        assertTrue(IdCardUtil.isIdCard("11010519491231002X"));
        assertTrue(IdCardUtil.isIdCard("11010519491231002x"));
        assertTrue(IdCardUtil.isIdCard("440524188001010014"));
        assertFalse(IdCardUtil.isIdCard("110105194912310021"));
        assertFalse(IdCardUtil.isIdCard("110105194913310028"));
        assertTrue(IdCardUtil.isIdCard("110105491231002"));
        assertFalse(IdCardUtil.isIdCard("11010549123100"));

        // An amount may have at most two decimals, and may not have a sign, a leading zero before
        // other digits, or a bare trailing dot.
        assertTrue(IdCardUtil.isMoney("0.5"));
        assertTrue(IdCardUtil.isMoney("12.34"));
        assertTrue(IdCardUtil.isMoney("100"));
        assertFalse(IdCardUtil.isMoney("12.345"));
        assertFalse(IdCardUtil.isMoney("012"));
        assertFalse(IdCardUtil.isMoney("-1"));
        assertFalse(IdCardUtil.isMoney("1."));

        // Only positive whole numbers pass: both 0 and 1.5 fail.
        assertTrue(IdCardUtil.isDigital("15"));
        assertFalse(IdCardUtil.isDigital("0"));
        assertFalse(IdCardUtil.isDigital("1.5"));
    }
}
