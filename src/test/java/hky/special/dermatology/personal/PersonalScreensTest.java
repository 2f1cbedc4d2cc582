/*
 * Covers the doctor's profile, certificate and certification screens against the class-wide
 * server. The setup signs in doctor 1 and stores the avatar address. application() rewrites the
 * doctor's certification application in the store to the review states a test needs and clears its
 * picture addresses. Pictures come in through pickFromAlbum, which taps the album entry of the
 * photo/album sheet and answers the gallery with a file, as if the user had picked it. Pickers
 * such as the title chooser and the hospital lists are launched from the intents their parent
 * started, and their results are passed back by hand with receiveResult.
 */
package hky.special.dermatology.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.view.SearchInputView;
import com.example.login_module.AdwareWebActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.personal.ui.CertificateActivity;
import hky.special.dermatology.personal.ui.CertificationActivity;
import hky.special.dermatology.personal.ui.InformationActivity;
import hky.special.dermatology.personal.ui.PositionAndDepartmentChooseActivity;
import hky.special.dermatology.personal.ui.SelectHospitalActivity;
import hky.special.dermatology.personal.ui.SelectHospitalActivityForSb;
import hky.special.dermatology.personal.ui.ShowShiYItuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's own records from the mine tab: the profile screen (review states, avatar, insurance
 * link), the certificate pictures sent for review, and the certification form's pickers for the
 * title and the hospital.
 */
public class PersonalScreensTest extends AppTestBase {

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "type", "1");
        // The mine tab keeps the doctor's photo address.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "headicon",
                String.valueOf(server.store().find("doctors", "doctorId", "1").get("docUrl")).replace("${server}", server.baseUrl()));
    }

    /** Doctor 1's certification application on the server, with no pictures, in the given review states. */
    private static Map<String, Object> application(String docIsOn, String basicIsOn, String picIsOn) {
        // Reuses the existing application or inserts a new one keyed by applyId; either way the
        // caller gets the map the store holds, and later assertions read review states from it.
        Map<String, Object> a = server.store().find("doctorApplies", "doctorId", "1");
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("doctorId", "1");
            server.store().insert("doctorApplies", a, "applyId");
        }
        // The states used here are the strings -1, 0 and 1; the profile test shows basicIsOn 0 as
        // 审核中 and picIsOn 1 as 已认证.
        a.put("docIsOn", docIsOn);
        a.put("basicIsOn", basicIsOn);
        a.put("picIsOn", picIsOn);
        // Removing the picture addresses makes each test start with no uploaded certificate
        // pictures.
        for (String f : new String[]{"idCardFaceUrl", "idCardBackUrl", "pracEoSUrl", "docPhyUrl", "docPhyFourUrl"}) a.remove(f);
        // The doctor's type is reset to 1, which the certificate submission test later expects to
        // drop to 0.
        server.store().find("doctors", "doctorId", "1").put("type", 1L);
        return a;
    }

    /** The hospital name a row of the list shows. */
    private static String row(ListView list, int position) {
        // The row view is built straight from the adapter, so this works whether or not the list
        // has laid out its children.
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(R.id.tv_hospital_name)).getText().toString();
    }

    /** Opens the profile with storage granted and taps the avatar, which shows the photo/album sheet. */
    private static Activity openAvatarSheet() {
        // Storage is granted up front, so the avatar tap goes straight to the photo/album sheet
        // with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity profile = launch(InformationActivity.class);
        profile.findViewById(R.id.personl_fragment_relative_information).performClick();
        return profile;
    }

    /** Presses "相册" in the photo/album sheet and answers the gallery with one new picture. */
    private static void pickFromAlbum(Activity screen) throws Exception {
        // A nanoTime name gives every call its own file, and a 60 x 40 PNG is enough to pass as a
        // photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromAlbum(screen, photo);
    }

    /** Presses "相册" in the photo/album sheet and answers the gallery with the given picture. */
    private static void pickFromAlbum(Activity screen, File photo) throws Exception {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Item 1 of the sheet's list is 相册, and tapping it makes the screen start the image grid.
        first(sheet.getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        Intent gallery = nextStarted(screen, 500);
        assertEquals(ImageGridActivity.class.getName(), gallery.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.setPath(photo.getPath());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Robolectric does not run the gallery, so its answer is delivered straight to the screen:
        // ImagePicker's result code and a list holding the one item.
        shadowOf(screen).receiveResult(gallery, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
    }

    private static CertificationActivity openCertification() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class).putExtra("type", 2);
        CertificationActivity form = (CertificationActivity) launch(intent);
        // The form loads its data from the server on start, and the idle lets that finish before
        // the test touches the form.
        idle(1000);
        return form;
    }

    @Test
    public void profileShowsReviewStatesAndOpensThePictureCertificate() throws Exception {
        // docIsOn 0, basicIsOn 0, picIsOn 1: the basic data is under review and the pictures are
        // certified.
        application("0", "0", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)
                .putExtra("doctorInsurance", 0);
        Activity profile = launch(intent);
        waitFor(() -> "审核中".equals(text(profile, R.id.tv_basic_type)));
        assertEquals("已认证", text(profile, R.id.tv_pic_type));
        // doctorInsurance 0 hides the insurance link.
        assertEquals(View.GONE, profile.findViewById(R.id.tv_doctorInsurance).getVisibility());
        profile.findViewById(R.id.rl_pic_info).performClick();
        Intent opened = nextStarted(profile, 500);
        assertEquals(CertificateActivity.class.getName(), opened.getComponent().getClassName());
        // The picture certificate screen is opened with type 2, the same extra the certificate
        // tests use to launch it.
        assertEquals(2, opened.getIntExtra("type", 0));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndKept() throws Exception {
        Activity profile = openAvatarSheet();
        pickFromAlbum(profile);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = SPUtils.getSharedStringData(profile, "headicon");
        // The uploaded avatar's address, kept in headicon, matches the doctor record's docUrl once
        // its ${server} placeholder is replaced.
        assertTrue(url, url.contains("/files/docUrl-"));
        assertEquals(url, String.valueOf(server.store().find("doctors", "doctorId", "1").get("docUrl")).replace("${server}", server.baseUrl()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAvatarPhotoIsCompressedAsAJpeg() throws Exception {
        // NATIVE graphics makes Bitmap encode and decode real pixels, so the file sizes and bytes
        // checked here are real ones.
        Activity profile = openAvatarSheet();
        // a 1200 x 1600 photo with fine detail, as a camera takes it
        Bitmap shot = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        java.util.Random grain = new java.util.Random(1);
        // Each pixel gets red x / 5 (0 to 239), green y / 7 (0 to 228) and, from a fixed seed, a
        // random blue below 64; this detail keeps the JPEG large at quality 90.
        for (int y = 0; y < 1600; y++) for (int x = 0; x < 1200; x++) shot.setPixel(x, y, 0xFF000000 | (x / 5 << 16) | (y / 7 << 8) | grain.nextInt(64));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The size before the pick; the same file is read again after the upload.
        long taken = photo.length();
        pickFromAlbum(profile, photo);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        byte[] head = new byte[2];
        try (java.io.FileInputStream in = new java.io.FileInputStream(photo)) {
            // Only the first two bytes are needed for the format check.
            in.read(head);
        }
        // the compressed avatar is a JPEG (FF D8), smaller than the photo taken
        assertEquals(0xFFD8, (head[0] & 0xFF) << 8 | head[1] & 0xFF);
        // The photo file itself has shrunk, so the app rewrote it in place when it compressed it.
        assertTrue(photo.length() < taken);
    }

    @Test
    public void avatarUploadLeavesNoProgressDialogOpen() throws Exception {
        Activity profile = openAvatarSheet();
        pickFromAlbum(profile);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        awaitAnswers();
        // Once the upload's answers have been handled, every dialog shown so far must be closed,
        // the progress dialog included.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertTrue(!shown.isShowing());
    }

    @Test
    public void insuranceLinkOpensTheInsurancePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)
                .putExtra("doctorInsurance", 1).putExtra("doctorInsuranceUrl", "pk_h5/doctorInsurance.html");
        Activity profile = launch(intent);
        View link = profile.findViewById(R.id.tv_doctorInsurance);
        // doctorInsurance 1 shows the link.
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent page = nextStarted(profile, 500);
        assertEquals(AdwareWebActivity.class.getName(), page.getComponent().getClassName());
        // The relative address from the extras ends up after /dermatologyInterface/ in the full
        // page address.
        assertTrue(page.getStringExtra("url").endsWith("/dermatologyInterface/pk_h5/doctorInsurance.html"));
    }

    @Test
    public void certificatePicturesAreUploadedAndSentForReview() throws Exception {
        // the basic data is already sent, so with the pictures the whole application goes to review
        Map<String, Object> apply = application("-1", "0", "-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class).putExtra("type", 2);
        Activity screen = launch(intent);
        idle(500);
        // The four slots are filled in turn, and each upload must finish before the next slot is
        // tapped.
        int[] slots = {R.id.activity_image_positive, R.id.activity_image_reverse, R.id.activity_image_two, R.id.activity_image_three};
        for (int slot : slots) {
            // Resetting the toast makes the wait below see this slot's 上传成功 rather than the
            // previous slot's.
            ShadowToast.reset();
            screen.findViewById(slot).performClick();
            pickFromAlbum(screen);
            waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
            idle(100);
        }
        screen.findViewById(R.id.certification_submit).performClick();
        // A successful submit finishes the screen.
        waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The apply map now holds what the server saved: pictures under review and one
        // /files/applyDoctor- address per slot.
        assertEquals("0", apply.get("picIsOn"));
        for (String f : new String[]{"idCardFaceUrl", "idCardBackUrl", "pracEoSUrl", "docPhyUrl"}) {
            assertTrue(f, String.valueOf(apply.get(f)).contains("/files/applyDoctor-"));
        }
        // Front and back were uploaded separately, so their addresses differ.
        assertTrue(!apply.get("idCardFaceUrl").equals(apply.get("idCardBackUrl")));
        // With the basic data already sent, the application as a whole goes to review and the
        // doctor's type drops from 1 to 0.
        assertEquals("0", apply.get("docIsOn"));
        assertEquals(0L, server.store().find("doctors", "doctorId", "1").get("type"));
        Activity again = launch(intent);
        // Reopened, the screen labels its submit button 审核中 and disables it.
        waitFor(() -> "审核中".equals(text(again, R.id.certification_submit)));
        assertTrue(!again.findViewById(R.id.certification_submit).isEnabled());
    }

    @Test
    public void certificationFormSaysWhatIsMissing() throws Exception {
        // Dropping positionName leaves the title empty, and the form then names that field as
        // missing.
        application("-1", "-1", "-1").remove("positionName");
        CertificationActivity form = openCertification();
        ((EditText) form.findViewById(R.id.certification_name_edit)).setText("张明");
        ((RadioGroup) form.findViewById(R.id.rg_gender)).check(R.id.rb_woman);
        // The name and gender set above leave the title as the only gap when this commits.
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请填写职称", ShadowToast.getTextOfLatestToast());
        // A refused form sends nothing, so basicIsOn stays -1.
        assertEquals("-1", server.store().find("doctorApplies", "doctorId", "1").get("basicIsOn"));
    }

    @Test
    public void certificateSubmitWithoutTheIdCardIsRefused() throws Exception {
        Map<String, Object> apply = application("-1", "-1", "-1");
        Activity screen = launch(new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class).putExtra("type", 2));
        idle(500);
        screen.findViewById(R.id.certification_submit).performClick();
        idle(500);
        // Submitting with no pictures names the ID card first; nothing changes on the server and
        // the screen stays open.
        assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", apply.get("picIsOn"));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void uploadedIdCardIsKeptUntilTheDoctorComesBack() throws Exception {
        application("-1", "-1", "-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class).putExtra("type", 2);
        // Built through an ActivityController so the screen can be driven through pause, stop and
        // destroy.
        ActivityController<CertificateActivity> first = Robolectric.buildActivity(CertificateActivity.class, intent).setup();
        idle(500);
        for (int slot : new int[]{R.id.activity_image_positive, R.id.activity_image_reverse}) {
            ShadowToast.reset();
            first.get().findViewById(slot).performClick();
            pickFromAlbum(first.get());
            waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
            idle(100);
        }
        // Destroying the first screen drops its in-memory state, so anything the relaunched screen
        // knows must have been kept elsewhere.
        first.pause().stop().destroy();
        Activity again = launch(intent);
        idle(500);
        again.findViewById(R.id.certification_submit).performClick();
        // The relaunched screen asks for the practice certificate instead of the ID card, so both
        // ID card sides were kept.
        assertEquals("请上传医师执业证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificateExampleShowsTheSamplePicture() throws Exception {
        Activity screen = launch(new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class).putExtra("type", 2));
        screen.findViewById(R.id.iv_id_card_e).performClick();
        Intent shown = nextStarted(screen, 500);
        assertEquals(ShowShiYItuActivity.class.getName(), shown.getComponent().getClassName());
        Activity sample = launch(shown);
        ImageView image = sample.findViewById(R.id.iv_image);
        // The sample screen shows the resource image of the ID card's front.
        assertEquals(R.mipmap.icon_eg_id_card_front, shadowOf(image.getDrawable()).getCreatedFromResId());
        sample.findViewById(R.id.iv_back).performClick();
        // Back closes the sample screen.
        assertTrue(sample.isFinishing());
    }

    @Test
    public void titleIsChosenForTheCertificationForm() throws Exception {
        application("-1", "-1", "-1");
        CertificationActivity form = openCertification();
        // the row opens the picker once the form has the titles from the server
        waitFor(() -> form.findViewById(R.id.certification_physician_title).hasOnClickListeners());
        form.findViewById(R.id.certification_physician_title).performClick();
        Intent choose = nextStarted(form, 500);
        assertEquals(PositionAndDepartmentChooseActivity.class.getName(), choose.getComponent().getClassName());
        Activity chooser = launch(choose);
        assertEquals("选择职称", text(chooser, R.id.tv_title));
        chooser.findViewById(R.id.tv_right).performClick();
        // Confirming with nothing chosen is refused with a toast, and the chooser stays open.
        assertEquals("请选择职称", ShadowToast.getTextOfLatestToast());
        assertTrue(!chooser.isFinishing());
        idle(100);
        // Picks the title by its text among the list's rows.
        find(chooser.findViewById(R.id.rv_list), "副主任医师").performClick();
        chooser.findViewById(R.id.tv_right).performClick();
        assertTrue(chooser.isFinishing());
        // Robolectric does not route the chooser's result, so its code and intent are handed to
        // the form here.
        shadowOf(form).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle(100);
        assertEquals("副主任医师", text(form, R.id.certification_physician_title_text));
    }

    @Test
    public void hospitalIsPickedFromTheList() throws Exception {
        application("-1", "-1", "-1");
        CertificationActivity form = openCertification();
        form.findViewById(R.id.hospital).performClick();
        Intent pick = nextStarted(form, 500);
        assertEquals(SelectHospitalActivityForSb.class.getName(), pick.getComponent().getClassName());
        Activity list = launch(pick);
        ListView hospitals = list.findViewById(R.id.lv_select_hospital);
        waitFor(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() > 0);
        assertEquals("选择医院", text(list, R.id.tv_title));
        // Exactly one hospital is listed.
        assertEquals(1, hospitals.getAdapter().getCount());
        assertEquals("杭州市第一人民医院", row(hospitals, 0));
        // Picking a row closes the list at once.
        hospitals.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        // The form gets a cancelled result with no data yet shows the hospital, so the pick
        // reaches it by some path other than the result intent.
        shadowOf(form).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals("杭州市第一人民医院", text(form, R.id.certification_hospital_edit));
    }

    @Test
    public void hospitalIsFoundBySearchingItsName() throws Exception {
        application("-1", "-1", "-1");
        CertificationActivity form = openCertification();
        form.findViewById(R.id.hospital).performClick();
        Intent pick = nextStarted(form, 500);
        Activity list = launch(pick);
        // tv_sb_zym leads from the list to the searchable hospital screen.
        list.findViewById(R.id.tv_sb_zym).performClick();
        Intent search = nextStarted(list, 500);
        assertEquals(SelectHospitalActivity.class.getName(), search.getComponent().getClassName());
        Activity searching = launch(search);
        ListView hospitals = searching.findViewById(R.id.lv_select_hospital);
        // the screen first lists the hospitals it starts with
        waitFor(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() > 0);
        SearchInputView box = searching.findViewById(R.id.siv_search);
        // Typing alone does not search; the tap on tv_search runs the search.
        box.getInputView().setText("城北");
        searching.findViewById(R.id.tv_search).performClick();
        // The wait also checks the first row's name, since a count alone would also match the
        // unfiltered list.
        waitFor(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() > 0 && "城北中医门诊部".equals(row(hospitals, 0)));
        assertEquals(1, hospitals.getAdapter().getCount());
        hospitals.performItemClick(null, 0, 0);
        assertTrue(searching.isFinishing());
        // The searching screen's result is handed to the list, which then closes too.
        shadowOf(list).receiveResult(search, shadowOf(searching).getResultCode(), shadowOf(searching).getResultIntent());
        assertTrue(list.isFinishing());
        shadowOf(form).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals("城北中医门诊部", text(form, R.id.certification_hospital_edit));
        // The chosen hospital's id is kept in the cerinfirmaryid preference, here 2.
        assertEquals("2", SPUtils.getSharedStringData(form, "cerinfirmaryid"));
    }

    @Test
    public void hospitalsAreListedBeforeAnyPositionIsKnown() throws Exception {
        // location off: no fix is stored, the hospitals come without distances
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Both hospital screens are checked the same way, each launched with type 1.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(SelectHospitalActivity.class, SelectHospitalActivityForSb.class)) {
            Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", "1"));
            ListView hospitals = list.findViewById(R.id.lv_select_hospital);
            waitFor(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() > 0);
            // With no position the list still loads, with the same hospital first.
            assertEquals("杭州市第一人民医院", row(hospitals, 0));
        }
    }

    @Test
    public void loadingMoreAfterTheLastPageKeepsTheHospitalsShown() throws Exception {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(SelectHospitalActivity.class, SelectHospitalActivityForSb.class)) {
            Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", "1"));
            ListView hospitals = list.findViewById(R.id.lv_select_hospital);
            waitFor(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() > 0);
            // pulls the list up past its end: the next page is asked for, and it is empty
            View refresh = list.findViewById(R.id.refreshLayout);
            long t = SystemClock.uptimeMillis();
            // The drag starts 10 px above the bottom edge and moves up 60 px ten times, 600 px in
            // all.
            float x = refresh.getWidth() / 2f, y = refresh.getHeight() - 10;
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x, y - 600, 0));
            idle(1500); // load more asks after 1 s
            awaitAnswers();
            // After the empty page the refresh layout and the rows stay shown, and the empty-state
            // view stays hidden.
            assertEquals(View.VISIBLE, refresh.getVisibility());
            assertEquals(View.GONE, list.findViewById(R.id.rl_nothing).getVisibility());
            assertEquals("杭州市第一人民医院", row(hospitals, 0));
        }
    }
}
