package com.telvavio.yuyueba.ui.activity.New;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows photos full screen, one a page, from the "position" extra on. A stored photo name gets
 * the image host in front; web addresses and local paths are shown as they are.
 */
public class PreViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view);
        final List<String> images = images();
        final TextView tvIndex = (TextView) findViewById(R.id.tv_preview_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.preview_view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                String image = images.get(position);
                Glide.with(PreViewActivity.this)
                        .load(image.startsWith("http") || image.startsWith("/") ? image : UrlPath.IMAGE_HOST_NAME + image)
                        .into(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + images.size());
            }
        });
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), images.size() - 1));
        viewPager.setCurrentItem(position);
        tvIndex.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    /** The photos to show: the "list" extra. */
    @SuppressWarnings("unchecked")
    protected List<String> images() {
        List<String> list = (List<String>) getIntent().getSerializableExtra("list");
        return list == null ? new ArrayList<String>() : list;
    }
}
