/*
 * images() and address() are the two overridable steps: the first decides the list once in
 * onCreate, the second maps each entry to what Glide loads; the pager and the "n/total" label both
 * read the same photos field.
 */
package com.telvavio.yuyueba.app.ui.photo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Photo preview: shows the "photos" extra (web addresses or local paths) full screen, one a page,
 * opening on the "position" extra. A tap on a photo closes the screen.
 */
public class PrePhotoActivity extends AppCompatActivity {

    public List<String> photos;
    public TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_photo);
        photos = images();
        tvIndex = findViewById(R.id.tvIndex);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh PhotoView; adding it to the container and returning that
                // same view is what lets isViewFromObject match it and destroyItem remove it.
                PhotoView photoView = new PhotoView(container.getContext());
                Glide.with(PrePhotoActivity.this).load(address(photos.get(position))).into(photoView);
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
                // Pages are 0-based and the label 1-based: page 0 of 5 shows "1/5".
                tvIndex.setText((position + 1) + "/" + photos.size());
            }
        });
        // Clamps the requested start page into range: with 3 photos a position of 7 becomes min(7,
        // 2) = 2 and -1 becomes 0; with no photos min gives -1 and max lifts it to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), photos.size() - 1));
        viewPager.setCurrentItem(position);
        // For position 0 setCurrentItem changes nothing and fires no page-selected callback, so
        // the label is set here; an empty list leaves it blank instead of showing "1/0".
        tvIndex.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }

    /** The photos to show: the "photos" extra. */
    protected List<String> images() {
        List<String> photos = getIntent().getStringArrayListExtra("photos");
        // A missing extra becomes an empty list, so getCount returns 0 rather than failing on
        // null.
        return photos == null ? new ArrayList<String>() : photos;
    }

    /** Where a photo is loaded from: as it is given. */
    protected String address(String photo) {
        return photo;
    }
}
