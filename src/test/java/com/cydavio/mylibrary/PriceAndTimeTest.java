package com.cydavio.mylibrary;

import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The amounts and times the screens print. */
public class PriceAndTimeTest {

    @Test
    public void shoppingCarTotalIsExactAndDiscountRoundedToCents() {
        // ShoppingCarActivity: "合计" = jian(totalPrice, rounding(jia(sjString, yhString)))
        String goods = BigDecimalUtils.jia(BigDecimalUtils.cheng("19.9", "3"), "0.1");
        assertEquals("59.8", goods);
        String discount = BigDecimalUtils.rounding(BigDecimalUtils.jia("2.345", "1"));
        assertEquals("3.35", discount);
        assertEquals("56.45", BigDecimalUtils.jian(goods, discount));
        // KaiFangActivity: price per dose from a double, 30.0 - 6.0 over 7 doses
        assertEquals("3.43", BigDecimalUtils.rounding1((30.0 - 6.0) / 7 + ""));
    }

    @Test
    public void timesReadAndPrintInTheCallersFormats() {
        Calendar c = Calendar.getInstance();
        c.set(2019, Calendar.MARCH, 5, 14, 30, 0);
        c.set(Calendar.MILLISECOND, 0);
        long millis = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, "2019-03-05 14:30:00");
        assertEquals(c.getTimeInMillis(), millis);
        // seconds from the server (formatData) and milliseconds (formatDataF) print the same day
        assertEquals("2019.03.05", TimeUtil.formatData(TimeUtil.dateFormatYMD_Dian, millis / 1000));
        assertEquals("2019年03月05日 14:30", TimeUtil.formatDataF(TimeUtil.dateFormatYMDHMofChinese, millis));
        assertEquals("2019-03-05 14:30", TimeUtil.getAnnouncementCreatTime(
                TimeUtil.date2TimeStamp("2019-03-05 14:30", TimeUtil.dateFormatY_M_DHM)));
        // a chat message from today shows only the time of day
        long now = System.currentTimeMillis();
        assertEquals(TimeUtil.formatDataF("HH:mm", now), TimeUtil.getChatTimeStr(now / 1000));
    }
}
