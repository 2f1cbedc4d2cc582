/*
 * Checks the two help screens, which load server pages into their WebViews. page fetches a URL's
 * body over HttpURLConnection after passing it through OkGo.toBackend, so tests check both the
 * loaded URL and what the server returns for it. ServiceActivity builds its URL from the "type"
 * extra and, for goods, appends the goods extras.
 */
package hky.special.dermatology.main;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import hky.special.dermatology.R;
import hky.special.dermatology.answer.AnswerActivity;
import hky.special.dermatology.answer.ServiceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common questions and customer service pages, which the server answers. */
public class HelpPagesTest extends MainTestSupport {

    private static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) com.lzy.okgo.OkGo.toBackend(url).url().openConnection();
        // The "\A" delimiter matches only at the start of input, so next() returns the whole body
        // as one token; an empty body would make next() throw.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    @Test
    public void commonQuestionsPageIsShown() throws Exception {
        AnswerActivity a = launch(AnswerActivity.class);
        String url = shadowOf((WebView) a.findViewById(R.id.answer_web_view)).getLastLoadedUrl();
        assertTrue(page(url).contains("常见问题"));
    }

    @Test
    public void serviceAboutGoodsCarriesTheGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class);
        intent.putExtra("type", "2");
        // Each extra already carries its own "?" or "&" and key, so the screen only concatenates
        // them after customerService.html in this order: goodsReqUrl, goodsPrice, goodsName,
        // goodsImg.
        intent.putExtra("goodsReqUrl", "?goodsReqUrl=shop/weixin/goods/commodity_details.html?goodsId=701");
        intent.putExtra("goodsPrice", "&goodsPrice=68.00");
        intent.putExtra("goodsName", "&goodsName=医用保湿霜");
        intent.putExtra("goodsImg", "&goodsImg=g701.png");
        ServiceActivity a = (ServiceActivity) launch(intent);
        String url = shadowOf((WebView) a.findViewById(R.id.service_web_view)).getLastLoadedUrl();
        assertTrue(url.endsWith("customerService.html?goodsReqUrl=shop/weixin/goods/commodity_details.html?goodsId=701&goodsPrice=68.00&goodsName=医用保湿霜&goodsImg=g701.png"));
        assertTrue(page(url).contains("客服中心"));
    }

    @Test
    public void generalServiceOpensThePlainPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class);
        // With type "1" no goods extras are set, and the URL must be the bare page with no query.
        intent.putExtra("type", "1");
        ServiceActivity a = (ServiceActivity) launch(intent);
        assertEquals("https://api.clinic.example/dermatologyInterface/weixin/pkPages/customerService.html",
                shadowOf((WebView) a.findViewById(R.id.service_web_view)).getLastLoadedUrl());
    }
}
