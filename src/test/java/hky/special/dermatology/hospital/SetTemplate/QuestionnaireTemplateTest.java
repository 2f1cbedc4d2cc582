/*
 * Exercises the questionnaire template flow with doctor 1 signed in. A new form passes from the
 * name step through the questions, photo and "other" steps, each launched from the intent the
 * previous one started. Saving on the last step stores the form in the server's "specialTests"
 * table and finishes every earlier step. WenZhenDanDataBen is a singleton that carries the form
 * between the steps, so a test that starts mid-flow clears and fills it first. Other tests cover a
 * follow-up form's title, refusals of an empty name and of an empty form, loading an existing
 * form, copying a question into another template, and release of a name step left with back.
 */
package hky.special.dermatology.hospital.SetTemplate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Details_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.WenZhenDanDataBen;
import hky.special.dermatology.hospital.SetTemplate.ui.Add_WenZhen1_Activity;
import hky.special.dermatology.hospital.SetTemplate.ui.Add_WenZhen2_Activity;
import hky.special.dermatology.hospital.SetTemplate.ui.Add_WenZhen3_Activity;
import hky.special.dermatology.hospital.SetTemplate.ui.Add_WenZhenDan1_Activity;
import hky.special.dermatology.hospital.SetTemplate.ui.FuZhiWenZhenDan_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Doctor 1's 问诊单 templates: a new one is written step by step (name, questions, 舌照面照, 其他)
 * and stored; an existing one opens with its stored name; a question is copied into another of the
 * doctor's templates; an empty name and a form with nothing in it are refused.
 */
public class QuestionnaireTemplateTest extends AppTestBase {

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }


    /**
     * Builds and sets up the name step through Robolectric directly and returns it typed. The
     * "wenzhen" extra picks the kind of form: "1" is stored as type "1", and "2" gives the 复诊单
     * title on the next step.
     */
    private static Add_WenZhenDan1_Activity openNew(String wenzhen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_WenZhenDan1_Activity.class);
        intent.putExtra("wenzhen", wenzhen);
        return (Add_WenZhenDan1_Activity) org.robolectric.Robolectric.buildActivity(Add_WenZhenDan1_Activity.class, intent).setup().get();
    }

    /**
     * Looks up a stored form by its testName under the store's lock, and gives null when none
     * matches, which the refusal test relies on.
     */
    private static Map<String, Object> storedTest(String name) {
        synchronized (server.store()) {
            return server.store().find("specialTests", "testName", name);
        }
    }

    @Test
    public void newQuestionnaireIsWrittenStepByStepAndStored() throws Exception {
        Add_WenZhenDan1_Activity name = openNew("1");
        ((EditText) name.findViewById(R.id.add_chufangming)).setText("痤疮初诊问诊单");
        name.findViewById(R.id.add_chufang_xia).performClick();
        // Each following step is launched from the intent its predecessor started within 100 ms,
        // which keeps the step activities chained as in the app.
        Add_WenZhen1_Activity questions = (Add_WenZhen1_Activity) launch(nextStarted(name, 100));

        questions.findViewById(R.id.add_wenti).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker is a dialog, so its option is found in the dialog window's decor view rather
        // than in the activity.
        picker.getWindow().getDecorView().findViewById(R.id.wenzhen_jianshu).performClick();
        idle(100);
        RecyclerView list = questions.findViewById(R.id.add_wenzhendan_recyclerview);
        // A RecyclerView creates no child views until it is measured and laid out, and without
        // this getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        EditText title = list.getChildAt(0).findViewById(R.id.wenzhendan_title);
        title.requestFocus();
        title.setText("发病多久了");

        questions.findViewById(R.id.xiayibu).performClick();
        Add_WenZhen2_Activity photos = (Add_WenZhen2_Activity) launch(nextStarted(questions, 100));
        photos.findViewById(R.id.xiayibu_shezhao).performClick();
        Add_WenZhen3_Activity other = (Add_WenZhen3_Activity) launch(nextStarted(photos, 100));
        other.findViewById(R.id.baocun_qita).performClick();
        // Saving completes asynchronously against the server, so the test waits for the last step
        // to finish before reading the store.
        waitFor(other::isFinishing);

        Map<String, Object> stored = storedTest("痤疮初诊问诊单");
        assertNotNull(stored);
        assertEquals("1", stored.get("doctorId"));
        assertEquals("1", stored.get("type"));
        List<?> options = (List<?>) stored.get("testOption");
        // The typed question title must reach the stored testOption list as the first entry's
        // titleName.
        assertEquals("发病多久了", ((Map<?, ?>) options.get(0)).get("titleName"));
        // Saving closes the earlier steps too.
        assertTrue(name.isFinishing() && questions.isFinishing() && photos.isFinishing());
    }

    @Test
    public void nameStepLeftWithBackIsReleased() throws Exception {
        // The name step is created and released inside a helper, so no local variable here keeps a
        // strong reference to it.
        WeakReference<Activity> step = leaveNameStepAfterNext();
        idle(100);
        // Repeats up to 20 rounds of GC with a 50 ms pause, about one second in all, and stops
        // early once the reference clears. A surviving reference means something still holds the
        // finished activity.
        for (int i = 0; i < 20 && step.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(step.get());
    }

    /** The name step goes on to the questions, and is then left with back (finished and destroyed) without saving. */
    private static WeakReference<Activity> leaveNameStepAfterNext() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_WenZhenDan1_Activity.class).putExtra("wenzhen", "1");
        ActivityController<Add_WenZhenDan1_Activity> controller = Robolectric.buildActivity(Add_WenZhenDan1_Activity.class, intent).setup();
        Add_WenZhenDan1_Activity name = controller.get();
        ((EditText) name.findViewById(R.id.add_chufangming)).setText("痤疮初诊问诊单");
        name.findViewById(R.id.add_chufang_xia).performClick();
        assertNotNull(nextStarted(name, 100));
        name.finish();
        // Drives the controller through pause, stop and destroy, so the step is fully destroyed as
        // after a back press.
        controller.pause().stop().destroy();
        // Only a weak reference leaves this method, and the controller and local variables go out
        // of scope with it.
        return new WeakReference<>(name);
    }

    @Test
    public void followUpFormKeepsItsTitleOnTheQuestionsStep() throws Exception {
        Add_WenZhenDan1_Activity name = openNew("2");
        ((EditText) name.findViewById(R.id.add_chufangming)).setText("痤疮复诊单");
        name.findViewById(R.id.add_chufang_xia).performClick();
        Activity questions = launch(nextStarted(name, 100));
        // A form opened with wenzhen "2" must show 复诊单 as the title on the questions step.
        assertEquals("复诊单", text(questions, R.id.tv_title));
    }

    @Test
    public void emptyNameIsRefused() {
        Add_WenZhenDan1_Activity name = openNew("1");
        name.findViewById(R.id.add_chufang_xia).performClick();
        assertEquals("请输入处方名", ShadowToast.getTextOfLatestToast());
        // No next step may start: nextStarted returns null when nothing was started within the 100
        // ms.
        assertNull(nextStarted(name, 100));
    }

    @Test
    public void formWithNothingInItIsNotSaved() throws Exception {
        // The singleton may still hold questions from an earlier test, so it is cleared and given
        // only a name before the last step opens on it directly.
        WenZhenDanDataBen.getInstance().clearAllData();
        WenZhenDanDataBen.getInstance().setTestName("空问诊单");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_WenZhen3_Activity.class);
        intent.putExtra("wenzhen", "1");
        Activity other = launch(intent);
        other.findViewById(R.id.baocun_qita).performClick();
        idle(500);
        assertEquals("请至少添加一项", ShadowToast.getTextOfLatestToast());
        // The refusal must also leave the store without a record under that name.
        assertNull(storedTest("空问诊单"));
    }

    @Test
    public void existingQuestionnaireOpensWithItsStoredName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_WenZhenDan1_Activity.class);
        intent.putExtra("wenzhen", "1");
        intent.putExtra("testId", "3001");
        // testId chooses the stored form, and together with "know" the name step loads it into the
        // singleton rather than starting blank.
        intent.putExtra("know", "know");
        Activity name = launch(intent);
        EditText field = name.findViewById(R.id.add_chufangming);
        waitFor(() -> field.length() > 0);
        assertEquals("湿疹初诊问诊单", field.getText().toString());
        assertEquals("3001", WenZhenDanDataBen.getInstance().getId());
        // Form 3001 is stored with two questions, and both land in the singleton alongside its id.
        assertEquals(2, WenZhenDanDataBen.getInstance().getTestOption().size());
    }

    @Test
    public void questionIsCopiedIntoAnotherOfTheDoctorsTemplates() throws Exception {
        // A second form of doctor 1 with an empty testOption list serves as the copy target.
        Map<String, Object> target = new java.util.LinkedHashMap<>();
        target.put("doctorId", "1");
        target.put("type", "1");
        target.put("testName", "复制目标问诊单");
        target.put("isDoctor", "1");
        target.put("testOption", new java.util.ArrayList<>());
        synchronized (server.store()) {
            // The test later reads both the assigned id and testOption from this same map, so it
            // relies on the store keeping this map instance and writing the new id into it.
            server.store().insert("specialTests", target, "id");
        }
        MuBan_Details_Bean.TestOptionBean question = new MuBan_Details_Bean.TestOptionBean();
        question.setTitleName("是否过敏");
        question.setOptionType(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuZhiWenZhenDan_Activity.class);
        intent.putExtra("type", "1");
        intent.putExtra("id", "3001");
        // The question to copy is handed over as the "OptionBean" extra, and 3001 is given as the
        // form being edited.
        intent.putExtra("OptionBean", question);
        Activity copy = launch(intent);
        GridView grid = copy.findViewById(R.id.fuzhi_wenzhenmoban);
        waitFor(() -> grid.getAdapter() != null);
        // The public template and the one being edited are not offered.
        int at = -1;
        // Every cell is checked to exclude 3001 and 3002, and the loop also records the position
        // of the target form.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object cell = grid.getAdapter().getItem(i);
            String id = ((hky.special.dermatology.hospital.SetTemplate.bean.FuZhiMuBanBean) cell).getId();
            assertTrue(!"3001".equals(id) && !"3002".equals(id));
            if (target.get("id").equals(id)) at = i;
        }
        // The cell view is built straight from the adapter, and its kaifangmuban view is clicked
        // to choose that form.
        grid.getAdapter().getView(at, null, grid).findViewById(R.id.kaifangmuban).performClick();
        waitFor(copy::isFinishing);
        List<?> options = (List<?>) target.get("testOption");
        // The copied question must appear as the first testOption of the target form.
        assertEquals("是否过敏", ((Map<?, ?>) options.get(0)).get("titleName"));
    }
}
