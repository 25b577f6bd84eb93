/*
 * Walks the mall from its home fragment. It checks the aggregated product lists, the looping
 * banner with its backdrop and top-bar tint, the promotion banner, the product-list pages, the
 * today's-special zone and the classify screen. Each opened screen is built from the intent the
 * mall started. The second test feeds the home fragment three looping pictures by hand and drags
 * the banner pager to check which backdrop stays visible between the last page and the first. Both
 * tests wait for the mall's three fragments and the home aggregation before reading them.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.LoopingPicture;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mall home with its classify tabs, a zone it opens, and the category screen. */
@RunWith(RobolectricTestRunner.class)
public class MallBrowseJobTest {
    /**
     * Set up once before the tests and shared by both.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void homeTabsZoneAndCategories() {
        Shopper.signIn(server);
        MallActivity mall = Robolectric.setupActivity(MallActivity.class);
        // As the casts below show, fragment 0 is the home page and fragments 1 and 2 are
        // product-list pages.
        Backend.await(() -> mall.fragments != null && mall.fragments.size() == 3);
        MallHomePageFragment home = (MallHomePageFragment) mall.fragments.get(0);
        Backend.await(() -> home.mallAggregation != null);
        // Each of the four aggregated lists is checked by the name of its first product.
        assertEquals("红富士苹果", home.mallAggregation.getSpecialProductList().get(0).getProductName());
        assertEquals("积分兑换帆布袋", home.mallAggregation.getExchangeProductList().get(0).getProductName());
        assertEquals("抽纸12包", home.mallAggregation.getPurchaseProductList().get(0).getProductName());
        assertEquals("赣南果冻橙", home.mallAggregation.getSpecialPriceProductList().get(0).getProductName());
        // the looping picture shows, its backdrop behind it, and its colour tints the top bar
        Backend.await(() -> ((ViewGroup) home.loopLayout.getChildAt(0)).getChildCount() > 0
                && ((ImageView) ((ViewGroup) home.loopLayout.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        // The wait needs exactly one backdrop image, with its drawable already loaded, not just an
        // empty container.
        Backend.await(() -> home.bannerBgContainer.getChildCount() == 1 && ((ImageView) home.bannerBgContainer.getChildAt(0)).getDrawable() != null);
        // The top bar's background must be a plain colour drawable of the colour the looping
        // picture carries.
        assertEquals(Color.parseColor("#7fd4a8"), ((ColorDrawable) mall.llTopBarLayout.getBackground()).getColor());

        // The activity banner shows its picture and opens its promotion; each navigation tab lists its own products.
        ViewGroup pages = (ViewGroup) home.promoteBanner.getChildAt(0);
        // The banner's first child holds its page views; the first page is tapped only once its
        // picture has loaded.
        Backend.await(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        Touch.tap(pages.getChildAt(0));
        MallPromoteActivity promote = Robolectric.buildActivity(MallPromoteActivity.class,
                Shopper.next(mall, MallPromoteActivity.class)).setup().get();
        Backend.await(() -> promote.productTypes != null);
        assertEquals("水果", promote.productTypes.get(0).getClassifyName());
        // Switching the promotion to its second page must bring a second product type into the
        // list.
        promote.viewPager.setCurrentItem(1);
        Backend.await(() -> promote.productTypes.size() == 2);

        MallChildFragment daily = (MallChildFragment) mall.fragments.get(2);
        Backend.await(() -> daily.mallData != null);
        assertEquals(4, daily.mallData.getProductList().size());
        // Every product on the third page carries the same user id.
        for (Product p : daily.mallData.getProductList()) {
            assertEquals(502, p.getUserId());
        }

        Touch.tap(home.rlJinRiTeJiaLayout);
        JinRiTeJiaActivity zone = Robolectric.buildActivity(JinRiTeJiaActivity.class,
                Shopper.next(mall, JinRiTeJiaActivity.class)).setup().get();
        Backend.await(() -> zone.mallData != null);
        // The zone lists a single product.
        assertEquals(1, zone.mallData.getProductList().size());

        Touch.tap(mall.ivClassify);
        SmallProductAsTypeActivity types = Robolectric.buildActivity(SmallProductAsTypeActivity.class,
                Shopper.next(mall, SmallProductAsTypeActivity.class)).setup().get();
        Backend.await(() -> types.productTypes != null);
        assertEquals("水果", types.productTypes.get(0).getProductCategoryName());
        // The first category, 水果, holds two products.
        assertEquals(2, types.productTypes.get(0).getProductList().size());

        // The page 生鲜水果 scrolls its list into sight; touching 红富士苹果 opens it.
        Touch.tab(mall.tabLayout, mall.viewPager, 1);
        MallChildFragment fruit = (MallChildFragment) mall.fragments.get(1);
        Backend.await(() -> fruit.productAdapter != null);
        // Searches the page's list by name. If the name is missing, the index runs past the end
        // and get throws, which fails the test.
        int at = 0;
        while (!"红富士苹果".equals(fruit.productList.get(at).getProductName())) {
            at++;
        }
        // The tap goes to the row's item layout, not to the row view itself.
        Touch.tap(Touch.row(fruit.recyclerView, at).findViewById(R.id.llItemLayout));
        // The opened detail must carry the very product id of the tapped row.
        assertEquals(fruit.productList.get(at).getProductId(), Shopper.next(mall, ProductDetailActivity.class).getLongExtra("productId", 0));
    }

    @Test
    public void loopBannerBackdropGoesRoundWithThePages() {
        Shopper.signIn(server);
        MallActivity mall = Robolectric.setupActivity(MallActivity.class);
        Backend.await(() -> mall.fragments != null && mall.fragments.size() == 3);
        MallHomePageFragment home = (MallHomePageFragment) mall.fragments.get(0);
        Backend.await(() -> home.mallAggregation != null);
        // Three pictures, the last without a backdrop: the two backdrops repeat, so the last page shows the first one.
        String at = ApiUrls.imageBaseUrl;
        // Gson accepts the unquoted keys and single quotes here and yields three pictures, all
        // under the API's image base URL; the third has no backgroundImageUrl.
        List<LoopingPicture> pictures = new Gson().fromJson("[{pictureUrl:'" + at + "mall/banner.png', backgroundImageUrl:'" + at + "mall/banner_bg.png'},"
                + "{pictureUrl:'" + at + "mall/activity.png', backgroundImageUrl:'" + at + "banner/weekend_bg.png'}, {pictureUrl:'" + at + "mall/banner.png'}]",
                new TypeToken<List<LoopingPicture>>() { }.getType());
        home.setUserVisibleHint(true);
        home.showLoopBanners(pictures);
        ViewPager pager = home.loopLayout.viewPager;
        // Moves two pages on from where the pager stands, without animation, which lands on the
        // third picture; idling the main looper lets the pager settle before the drag.
        pager.setCurrentItem(pager.getCurrentItem() + 2, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Sliding from the last page toward the first keeps the first backdrop, the one both pages show.
        pager.beginFakeDrag();
        // A quarter-width drag leaves the pager between two pages, so the backdrop alphas are read
        // in the middle of the gesture.
        pager.fakeDragBy(-pager.getWidth() / 4f);
        // Child 0 is the first backdrop and stays fully opaque, while child 1, the second
        // backdrop, stays hidden, each within 0.01.
        assertEquals(1f, home.bannerBgContainer.getChildAt(0).getAlpha(), 0.01f);
        assertEquals(0f, home.bannerBgContainer.getChildAt(1).getAlpha(), 0.01f);
        pager.endFakeDrag();
    }
}
