/*
 * Holds one announcement: the notice, its recipients as a flat list, and the same recipients
 * arranged into named groups plus an ungrouped bucket. There are no setters; the only field a
 * screen can change is GroupBean.isOpen, which holds list state rather than data.
 */
package com.example.work_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公告详情：公告 notice，收到公告的患者 namePatient（按姓名首字母排），及这些患者按分组 group 排
 */
public class AnnouncementDetailsBean {
    private NoticeBean notice;
    private List<NamePatientBean> namePatient;
    private GroupBeanX group;

    public NoticeBean getNotice() {
        return notice;
    }

    public List<NamePatientBean> getNamePatient() {
        return namePatient;
    }

    public GroupBeanX getGroup() {
        return group;
    }

    /**
     * state：0、4 待审核，1 已发送，5 未通过；massType：1 全部患者，2 部分患者
     */
    public static class NoticeBean {
        private String id;
        private int state;
        private int massType;
        private String content;
        /**
         * Both times are kept as strings as they arrive, not as numeric timestamps, so any
         * ordering or formatting has to parse them first.
         */
        private String createtime;
        private String auditTime;
        private String failNote;

        public String getId() {
            return id;
        }

        public int getState() {
            return state;
        }

        public int getMassType() {
            return massType;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getFailNote() {
            return failNote;
        }
    }

    /**
     * Serializable, so a recipient can travel in an Intent or Bundle; NoticeBean and the group
     * classes are not.
     */
    public static class NamePatientBean implements Serializable {
        private int dpId;
        private String memberId;
        private String name;
        private String photo;
        /**
         * Kept as a string; this class does no sorting, so the order by initial is whatever order
         * the list arrives in.
         */
        private String initialNum;

        public int getDpId() {
            return dpId;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getInitialNum() {
            return initialNum;
        }
    }

    /**
     * Holds the named groups as a list and the ungrouped patients as one GroupBean of the same
     * shape, so both can be rendered the same way.
     */
    public static class GroupBeanX {
        private List<GroupBean> group;
        private GroupBean noGroup;

        public List<GroupBean> getGroup() {
            return group;
        }

        public GroupBean getNoGroup() {
            return noGroup;
        }

        public static class GroupBean {
            /** 列表中该分组是否展开 */
            public boolean isOpen;
            private String grouping;
            /**
             * count is read as given; nothing here ties it to the size of the patients list.
             */
            private int count;
            /**
             * Patients sit one level down, reached through getPatientMap().getPatients(); either
             * step is null if never set.
             */
            private PatientMapBean patientMap;

            public String getGrouping() {
                return grouping;
            }

            public int getCount() {
                return count;
            }

            public PatientMapBean getPatientMap() {
                return patientMap;
            }

            public static class PatientMapBean {
                private List<PatientsBean> patients;

                public List<PatientsBean> getPatients() {
                    return patients;
                }

                /** createTime：加入时间，毫秒 */
                public static class PatientsBean {
                    private String name;
                    private String photo;
                    private String remark;
                    private int visitCount;
                    private long createTime;

                    public String getName() {
                        return name;
                    }

                    public String getPhoto() {
                        return photo;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    public int getVisitCount() {
                        return visitCount;
                    }

                    public long getCreateTime() {
                        return createTime;
                    }
                }
            }
        }
    }
}
