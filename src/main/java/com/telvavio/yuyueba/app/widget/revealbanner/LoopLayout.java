/*
 * Builds itself in the constructor as a ViewPager filling the frame, with a row of dots laid over
 * its bottom edge, then relies on one shared items list that the adapter, the page listener and
 * showPage all index modulo its size. A page change flows from the pager's onPageSelected into
 * showPage, and scrolling flows from onPageScrolled to the backdrop. Automatic slides come from
 * loopTask reposting itself on the view's own message queue while running is true. Each automatic
 * slide is a fake drag driven by a ValueAnimator, except before layout, when setCurrentItem is
 * used instead. scaleAnimation and indicatorLocation are read only by init, while loop_ms and
 * loop_duration are read again at each slide.
 */
package com.telvavio.yuyueba.app.widget.revealbanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvavio.yuyueba.app.widget.revealbanner.view.BannerBgContainer;

import java.util.ArrayList;

import app.banner.Alignment;
import app.banner.PageTransform;
import app.banner.listener.BannerLoader;
import app.banner.listener.OnItemSelectedListener;
import app.banner.listener.OnListLoadedListener;
import app.banner.model.LabeledItem;

/**
 * A looping banner: one page per LabeledItem, its image loaded by the BannerLoader, a row of dots
 * showing the page, and, once startLoop is called, a slide to the next page every loop_ms taking
 * loop_duration ms (after the last page comes the first). The pages can also be swiped. Each page
 * shown is reported to the OnItemSelectedListener, a tap on a page to the OnListLoadedListener,
 * and every slide to the BannerBgContainer so the backdrop follows. Configure, then init, then
 * setLoopData.
 */
public class LoopLayout extends FrameLayout {

    /** Pages the pager counts, so it can go on to the right for a very long time. */
    public static final int LOOP_PAGES = 100000;

    /**
     * Delay in ms between one automatic slide and the next, and before the first one after
     * startLoop; loopTask reads it each time it reposts, so a change applies from the next slide.
     */
    public int loop_ms = 3000;

    /**
     * Length in ms of the ValueAnimator that drives each automatic fake drag; manual swipes and
     * the fallback used before layout in slideToNext do not use it.
     */
    public int loop_duration = 400;

    /**
     * Read only by init: when true, init installs a transformer that shrinks each page by its
     * distance from the centre.
     */
    public boolean scaleAnimation = false;

    public PageTransform loop_style = PageTransform.Empty;

    /**
     * Read only by init, which resets the dot row's gravity to bottom-centre only when this is
     * Center.
     */
    public Alignment indicatorLocation = Alignment.Center;

    /**
     * Its current item is a raw page number, up to LOOP_PAGES, not an item index.
     */
    public ViewPager viewPager;

    /**
     * Holds one plain View per item, added by setLoopData; showPage treats child i as item i.
     */
    public LinearLayout indicatorLayout;

    /**
     * Shared by the adapter, the page listener and showPage, which all reduce a page number modulo
     * its size; setLoopData replaces it, and it is never null, starting empty.
     */
    public ArrayList<LabeledItem> items = new ArrayList<>();

    /**
     * The adapter asks it to fill each new page's ImageView; while it is null, pages are left
     * blank.
     */
    public BannerLoader bannerLoader;

    public OnItemSelectedListener onBannerChangeListener;

    public OnListLoadedListener onBannerItemClickListener;

    /**
     * Receives every scroll step so its backgrounds cross-fade, and is also primed once when set.
     */
    public BannerBgContainer bannerBgContainer;

    /**
     * Set by startLoop and cleared by stopLoop; loopTask checks it, so a run already queued does
     * nothing and does not repost.
     */
    public boolean running = false;

    /**
     * Each run slides once and queues itself again, so slides keep coming until running is false
     * or the callback is removed.
     */
    public Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            slideToNext();
            // Reposted right after the slide starts, so loop_ms runs from slide start to slide
            // start and includes loop_duration; with 3000 and 400 the pager rests about 2600 ms
            // between slides.
            postDelayed(this, loop_ms);
        }
    };

    public LoopLayout(Context context) {
        this(context, null);
    }

    public LoopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Added first so it sits under the indicator row, which is added second and draws on top.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Lifts the dots 8 dp off the bottom edge, converted by dp to pixels for this screen.
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Skipped when there are no items, so the modulo never divides by zero.
                if (bannerBgContainer != null && !items.isEmpty()) {
                    // Converts raw pages to item indexes for the backdrop; with 3 items, page
                    // 49999 at offset 0.25 reports items 1 and 2, and the next page wraps: page
                    // 50000 reports 2 and 0.
                    bannerBgContainer.onBannerScrolled(position % items.size(), (position + 1) % items.size(), positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes, automatic slides and setCurrentItem moves, so the dots and the
                // listener follow every page change.
                showPage(position);
            }
        });
    }

    public void setLoop_ms(int loop_ms) {
        this.loop_ms = loop_ms;
    }

    public void setLoop_duration(int loop_duration) {
        this.loop_duration = loop_duration;
    }

    public void setScaleAnimation(boolean scaleAnimation) {
        this.scaleAnimation = scaleAnimation;
    }

    public void setLoop_style(PageTransform loop_style) {
        this.loop_style = loop_style;
    }

    public void setIndicatorLocation(Alignment indicatorLocation) {
        this.indicatorLocation = indicatorLocation;
    }

    /**
     * Applies the settings: with scaleAnimation, pages beside the shown one are drawn at 90% size.
     */
    public void init(Activity activity) {
        if (scaleAnimation) {
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Position is the page's offset from the centre in page widths; scale falls
                    // linearly from 1 at 0 to 0.9 at 1 and stays 0.9 beyond, so a page half way
                    // off is drawn at 0.95.
                    float scale = 1f - 0.1f * Math.min(1f, Math.abs(position));
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            });
        } else {
            // Clears any transformer an earlier init installed, so calling init again with the
            // flag off undoes it.
            viewPager.setPageTransformer(false, null);
        }
        // Only Center changes the gravity; any other value leaves the gravity set in the
        // constructor.
        if (indicatorLocation == Alignment.Center) {
            ((LayoutParams) indicatorLayout.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }

    /**
     * The adapter reads the loader only when it creates a page, so pages created before this call
     * stay without an image.
     */
    public void setOnLoadImageViewListener(BannerLoader bannerLoader) {
        this.bannerLoader = bannerLoader;
    }

    public void setOnBannerChangeListener(OnItemSelectedListener listener) {
        this.onBannerChangeListener = listener;
    }

    public void setOnBannerItemClickListener(OnListLoadedListener listener) {
        this.onBannerItemClickListener = listener;
    }

    public void setBannerBgContainer(BannerBgContainer bannerBgContainer) {
        this.bannerBgContainer = bannerBgContainer;
        // Primes the backdrop for the page already shown; Math.max(1, …) keeps the modulo legal
        // when there are no items, and in that case both indexes are 0.
        bannerBgContainer.onBannerScrolled(viewPager.getCurrentItem() % Math.max(1, items.size()),
                (viewPager.getCurrentItem() + 1) % Math.max(1, items.size()), 0f);
    }

    /**
     * Shows these pages from the first one, and reports it as selected.
     */
    public void setLoopData(ArrayList<LabeledItem> items) {
        // A null list is swapped for an empty one, so later size and modulo checks never meet
        // null; a non-null list is kept itself rather than copied.
        this.items = items == null ? new ArrayList<LabeledItem>() : items;
        indicatorLayout.removeAllViews();
        for (int i = 0; i < this.items.size(); i++) {
            View dot = new View(getContext());
            // 6 dp square dots with 3 dp on each side, so each dot takes 12 dp of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
        // A fresh adapter makes the pager drop and rebuild all its pages for the new list.
        viewPager.setAdapter(new LoopAdapter());
        // Starts near the middle of the page range, rounded down to a multiple of the item count
        // so the first page shows item 0 and swiping works in both directions; with 3 items, 50000
        // % 3 is 2, which gives 49998, and 49998 % 3 is 0. One item or none starts at page 0.
        int start = this.items.size() > 1 ? LOOP_PAGES / 2 - (LOOP_PAGES / 2) % this.items.size() : 0;
        // Moving to another item reports it through onPageSelected; staying put does not.
        boolean reported = viewPager.getCurrentItem() != start;
        viewPager.setCurrentItem(start, false);
        if (!reported) {
            showPage(start);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts sliding every loop_ms; does nothing with fewer than two pages.
     */
    public void startLoop() {
        // Guards against posting loopTask twice, which would double the slide rate, and against
        // sliding when there is no other page.
        if (running || items.size() < 2) {
            return;
        }
        running = true;
        postDelayed(loopTask, loop_ms);
    }

    public void stopLoop() {
        running = false;
        // Drops the queued run as well as clearing the flag, so a later startLoop posts a fresh
        // one.
        removeCallbacks(loopTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop as the view leaves its window, so no further slides are queued.
        stopLoop();
        super.onDetachedFromWindow();
    }

    /**
     * Drags the pager one page width to the left over loop_duration ms, unless a finger is on it.
     */
    public void slideToNext() {
        final int width = viewPager.getWidth();
        // Before layout the width is 0, so a fake drag would move nothing; the pager's own smooth
        // scroll is used instead.
        if (width <= 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            return;
        }
        // If a fake drag from the last slide is still running, or a new one cannot begin, this
        // slide is skipped; loopTask still reposts, so the next try comes loop_ms later.
        if (viewPager.isFakeDragging() || !viewPager.beginFakeDrag()) {
            return;
        }
        // Animates the total distance dragged from 0 to one pager width, which the listener turns
        // into per-frame steps.
        ValueAnimator animator = ValueAnimator.ofInt(0, width);
        animator.setDuration(loop_duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int dragged = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (viewPager.isFakeDragging()) {
                    // Passes only the new part, negated so the content moves left toward the next
                    // page; with width 1080 and frames at 300 and then 1080, the drags are -300
                    // and -780, which sum to -1080. The check skips fakeDragBy once no fake drag
                    // is in progress, because ViewPager throws an exception in that case.
                    viewPager.fakeDragBy(dragged - value);
                }
                dragged = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the drag lets the pager settle on the nearest page and fire
                // onPageSelected; the check avoids ending a drag that has already ended.
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
            }
        });
        animator.start();
    }

    /**
     * Marks pager position's dot and reports its item.
     */
    public void showPage(int position) {
        // Without items there is nothing to mark or report, and the modulo below needs a non-zero
        // size.
        if (items.isEmpty()) {
            return;
        }
        // Turns a raw page into its item; for example, page 49999 with 3 items is item 1.
        int index = position % items.size();
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Every dot gets a new oval: the selected one opaque white and the rest translucent
            // white, so no record of the previous page is needed.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : Color.parseColor("#80ffffff"));
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
        if (onBannerChangeListener != null) {
            onBannerChangeListener.onItemSelected(index, items.get(index));
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(6) is 16.5 + 0.5, which gives 17 px.
     */
    public int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Page p shows item p modulo the item count; a single item gets a single page.
     */
    public class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The large count lets the pager run far past the last item; one item gets one page,
            // so it cannot be swiped, and no items give zero pages.
            return items.size() > 1 ? LOOP_PAGES : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the ImageView itself, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The size is non-zero here because getCount is 0 for an empty list, so no page is
            // made; final lets the click listener keep this page's item index.
            final int index = position % items.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (bannerLoader != null) {
                // The item's value goes to the loader as it is, once per created page, so a page
                // recreated after scrolling away loads again.
                bannerLoader.loadImage(imageView, items.get(index).value);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onListLoaded(index, items);
                    }
                }
            });
            // The adapter must add its page to the container itself.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes pages the pager drops, so only pages near the current one exist despite the
            // huge count.
            container.removeView((View) object);
        }
    }
}
