package hky.special.dermatology.personal.bean;

/**
 * Answer of appDoctor/updateApplyRecordState (asking the assistant to review the application); the screen reads only the response code.
 */
public class AssistantBean {
}
