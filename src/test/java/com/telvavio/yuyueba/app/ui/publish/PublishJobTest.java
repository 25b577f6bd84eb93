/*
 * Drives the publish screen end to end under Robolectric against a StubServer that every test in
 * the class shares. One test publishes a post with a photo, a picked place and a picked area, then
 * finds it by keyword search. The others each check one thing: a failing upload-token answer, tag
 * recommendations, whitespace-only text, and the photo picker's camera tile. Each test signs in,
 * then builds each next screen from the intent the previous screen started and feeds results back
 * by hand. The location system property that two tests set is cleared after every test.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.PublishInfoTag;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.app.ui.homepage.SearchResultActivity;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.api.ApiUrls;
import app.dialog.TagPickerPopup;
import app.ui.selector.PublishCityPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post with a photo and a place is published and found; a post without text is refused by the screen. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobTest {
    /**
     * Created once for the class and shared by all its tests, so a handler a test installs on it
     * stays for later tests unless that test puts the old one back.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    /**
     * Runs after every test, pass or fail, so the location one test sets never reaches the next.
     */
    @After
    public void noPlace() {
        System.clearProperty("yuyueba.location");
    }

    @Test
    public void publishWithPhotoAndPlace() throws Exception {
        // Location given to the app for this test; its province, city and district names are the
        // ones the area picker is set to below, and its city, district and place name make up the
        // expected location text.
        System.setProperty("yuyueba.location", "30.25,120.15,浙江省,杭州市,西湖区,西湖文化广场");
        Member.signIn(server);
        NewPublishActivity publish = Robolectric.setupActivity(NewPublishActivity.class);
        publish.etContent.setText("西湖边的手作陶艺课");
        // the add tile opens the photo picker, whose folder name opens the folder list, where a folder is picked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Row 0 of the image list carries the add tile; tapping its footer image starts the photo
        // picker, whose started intent then builds that picker.
        Touch.tap(Touch.row(publish.recyclerImg, 0).findViewById(R.id.ivFooterImg));
        LocalPhotoActivity picker = Robolectric.buildActivity(LocalPhotoActivity.class, Member.next(publish, LocalPhotoActivity.class)).setup().get();
        // The picker fills its grid asynchronously, so the folder controls are touched only once
        // the adapter is set.
        Backend.await(() -> picker.photoGrid.getAdapter() != null);
        Touch.tap(picker.folderNameView);
        assertTrue(picker.folderListView.isShown());
        Touch.tap(Touch.item(picker.folderListView, 0));
        // Lets 300 ms of main-looper time pass so the folder list's closing has run before it is
        // checked hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(picker.folderListView.isShown());
        assertEquals("所有图片", picker.folderNameView.getText().toString());
        // A real 60x60 PNG is written to a temp file so the later upload has actual image bytes to
        // send.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo path reaches the publish screen directly through onActivityResult in a PHOTOS
        // string list, not through the picker opened above, which served only to exercise the
        // folder list.
        publish.onActivityResult(136, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));

        Touch.tap(publish.llLocationLayout);
        // The intent started by the location tap is kept, since receiveResult must get that same
        // intent to route the chosen place back.
        Intent pickPlace = Member.next(publish, AddDestinationActivity.class);
        AddDestinationActivity place = Robolectric.buildActivity(AddDestinationActivity.class, pickPlace).setup().get();
        // Waits until the place screen has loaded its locations; the first one is then picked.
        Backend.await(() -> !place.locations.isEmpty());
        place.onPoiSelected(place.locations.get(0));
        shadowOf(publish).receiveResult(pickPlace, Activity.RESULT_OK, shadowOf(place).getResultIntent());
        // The shown name joins city, district and place name from the location property: 杭州市 + 西湖区
        // + 西湖文化广场.
        assertEquals("杭州市西湖区西湖文化广场", publish.tvLocationName.getText().toString());

        Touch.tap(publish.btnPublish);
        // Tapping publish opens an area popup held in a private field, read here by reflection.
        PublishCityPicker area = ReflectionHelpers.getField(publish, "cityPopup");
        // Indices are looked up by name rather than hard-coded: the province index selects the
        // city list, and province with city select the district list, giving the three indices
        // setSelectOptions takes.
        int province = area.provinceNames.indexOf("浙江省");
        int city = area.cityNames.get(province).indexOf("杭州市");
        area.pickerView.setSelectOptions(province, city, area.districtNames.get(province).get(city).indexOf("西湖区"));
        // getSubmitView is not public, so it is called by reflection to reach the picker's confirm
        // button.
        Touch.tap((View) ReflectionHelpers.callInstanceMethod(area.pickerView, "getSubmitView"));
        // The content box being emptied is what the test takes as the publish having gone through.
        Backend.await(() -> publish.etContent.getText().length() == 0);

        // 手作陶艺 is only part of the posted text, so the search must match on a substring of the
        // post.
        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("keyword", "手作陶艺")).setup().get();
        Backend.await(() -> found.resultList != null);
        assertEquals("西湖边的手作陶艺课", found.resultList.get(0).getPublishDetails());
        assertEquals("杭州市西湖区西湖文化广场", found.resultList.get(0).getAddress());
        assertTrue(found.resultList.get(0).getImageUrl().startsWith(ApiUrls.imageBaseUrl));
    }

    /** A token service that answers no JSON fails the photo's upload: the screen says so and lets publish be touched again. */
    @Test
    public void aBrokenTokenAnswerFailsTheUpload() throws Exception {
        System.setProperty("yuyueba.location", "30.25,120.15,浙江省,杭州市,西湖区,西湖文化广场");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Member.signIn(server);
        NewPublishActivity publish = Robolectric.setupActivity(NewPublishActivity.class);
        // Unlike the first test, location permission is granted and the test waits for the
        // location name to fill, so the post gets a place without the place screen.
        Backend.await(() -> publish.tvLocationName.length() > 0);
        publish.etContent.setText("湖边茶室");
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        publish.onActivityResult(136, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // Replaces the upload-token handler with one that throws, so the token service gives no
        // JSON answer.
        server.on(ApiUrls.UPLOAD_TOKEN_URL, false, call -> {
            throw new IllegalStateException("down");
        });
        Touch.tap(publish.btnPublish);
        PublishCityPicker area = ReflectionHelpers.getField(publish, "cityPopup");
        // The area picker is confirmed with whatever it selects by default; only the upload's
        // failure matters here.
        Touch.tap((View) ReflectionHelpers.callInstanceMethod(area.pickerView, "getSubmitView"));
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The message counts pictures from 1, so the single photo's failure names picture 1.
        assertEquals("上传第1张图片失败", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.btnPublish.isEnabled());
        // Puts back a handler answering a fresh stub token each call, because the server, and this
        // handler, are shared with the later tests.
        server.on(ApiUrls.UPLOAD_TOKEN_URL, false, call -> "stub-" + UUID.randomUUID());
    }

    @Test
    public void tagsAreRecommendedFromTheText() {
        // Another user first publishes a post in 杭州市 labelled 烘焙, giving the server an existing
        // tag alongside the new text.
        Member.publish(server.addUser("13400000051", "pw"), "周末烘焙课", "杭州市", "publishLabels[0].labelContent", "烘焙");
        Member.signIn(server);
        NewPublishActivity publish = Robolectric.setupActivity(NewPublishActivity.class);
        publish.etContent.setText("亲子烘焙体验");
        Touch.tap(publish.llSetTagLayout);
        // The tag popup lives in a private field, and its recommendations arrive asynchronously.
        TagPickerPopup tags = ReflectionHelpers.getField(publish, "tagPopup");
        Backend.await(() -> !tags.recommendTags.isEmpty());
        List<String> names = new ArrayList<>();
        for (PublishInfoTag tag : tags.recommendTags) {
            names.add(tag.getTag());
        }
        // The list is compared in order, so exactly these three must come back, 烘焙 first.
        assertEquals(Arrays.asList("烘焙", "亲子", "美食"), names);
    }

    /** In a category's form the category's own tag comes first, though the text does not name it. */
    @Test
    public void tagsAreRecommendedFromTheCategory() {
        // Seeds a post labelled 烘焙, as in the previous test.
        Member.publish(server.addUser("13400000052", "pw"), "周末烘焙", "杭州市", "publishLabels[0].labelContent", "烘焙");
        Member.signIn(server);
        PublishHomeActivity home = Robolectric.setupActivity(PublishHomeActivity.class);
        // The category list loads asynchronously; its first category is then handed to the form as
        // the classify extra.
        Backend.await(() -> home.classifyList != null);
        InfoPublishActivity info = Robolectric.buildActivity(InfoPublishActivity.class,
                new Intent().putExtra("classify", home.classifyList.get(0))).setup().get();
        info.etContent.setText("周末湖边好去处");
        // Row 0 of the form's tag list opens the tag popup, which is found as the application's
        // latest popup window rather than through a field.
        Touch.tap(Touch.row(info.recyclerTagView, 0).findViewById(R.id.rlItemLayout));
        TagPickerPopup tags = (TagPickerPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Backend.await(() -> !tags.recommendTags.isEmpty());
        assertEquals("美食", tags.recommendTags.get(0).getTag());
    }

    @Test
    public void emptyTextIsRefused() {
        Member.signIn(server);
        NewPublishActivity publish = Robolectric.setupActivity(NewPublishActivity.class);
        // Three spaces only: whitespace-only text counts as empty, so the prompt dialog shows
        // instead of a publish.
        publish.etContent.setText("   ");
        Touch.tap(publish.btnPublish);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("请输入发布信息内容", ((TextView) tip.findViewById(R.id.tvMsg)).getText().toString());
        // Publish stays enabled after the refusal, so the user can fix the text and try again.
        assertTrue(publish.btnPublish.isEnabled());
    }

    /**
     * The picker's camera tile hands the camera a file URI of the app's own provider; the photo taken is picked.
     * Ticked and unticked again, it is not added when the picker is left with the back key.
     */
    @Test
    public void cameraTilePicksTheTakenPhoto() throws Exception {
        Member.signIn(server);
        NewPublishActivity publish = Robolectric.setupActivity(NewPublishActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Both permissions are granted and external storage reads as mounted, so the camera tile
        // can start a capture into a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Touch.tap(Touch.row(publish.recyclerImg, 0).findViewById(R.id.ivFooterImg));
        Intent pick = Member.next(publish, LocalPhotoActivity.class);
        LocalPhotoActivity picker = Robolectric.buildActivity(LocalPhotoActivity.class, pick).setup().get();
        Backend.await(() -> picker.photoGrid.getAdapter() != null);
        // Grid item 0 is the camera tile; the capture intent it starts is taken from the picker's
        // started-for-result queue.
        Touch.tap(Touch.item(picker.photoGrid, 0));
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("com.telvavio.yuyueba.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // No camera runs here, so the file the capture would write is created by hand before
        // RESULT_OK reaches the picker.
        picker.captureFile.createNewFile();
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // After the camera result the taken photo counts as selected without any tap.
        assertTrue(picker.selectedPaths.contains(picker.captureFile.getAbsolutePath()));
        // Two taps on the same item's wrap layout toggle its tick on and back off.
        Touch.tap(Touch.item(picker.photoGrid, 1).findViewById(R.id.wrap_layout));
        Touch.tap(Touch.item(picker.photoGrid, 1).findViewById(R.id.wrap_layout));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The picker's result code and intent, as the back key left them, are routed to the
        // publish screen through the intent it started the picker with.
        shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, publish.recyclerImg.getAdapter().getItemCount());
    }
}
