/*
 * Reply holding a grade structure: data carries a message, a total user count, a place, a list of
 * grades, the mine record with its exam counts, and an exam_count string. Almost every nested
 * value is a string even where the samples show numbers, so any arithmetic or ordering has to
 * parse first. The nested classes are inner, not static, so each instance needs an enclosing
 * UpgradeTreeResult.
 */
package com.cybenex.carlife.model;

import com.google.common.collect.Lists;

import java.util.List;

public class UpgradeTreeResult extends BaseObject {

    /**
     * Built in the field initializer, which also supplies the enclosing instance the inner
     * UpgradeTreeEntity needs, so data is non-null on a fresh result until something assigns it.
     */
    public UpgradeTreeEntity data = new UpgradeTreeEntity();

    @Override
    public String toString() {
        return "UpgradeTreeResult{" +
                "data=" + data +
                '}';
    }

    public class UpgradeTreeEntity {
        public String message;
        public int total_users;
        public int place;
        /**
         * Starts empty, not null; mine has no initializer and stays null until assigned.
         */
        public List<UpgradeTreeGradeBean> grades = Lists.newArrayList();
        public UpgradeTreeMineBean mine;
        public String exam_count;

        @Override
        public String toString() {
            return "UpgradeTreeEntity{" +
                    "message='" + message + '\'' +
                    ", total_users=" + total_users +
                    ", place=" + place +
                    ", grades=" + grades +
                    ", mine=" + mine +
                    ", exam_count='" + exam_count + '\'' +
                    '}';
        }
    }

    /**
     * One grade entry; the sample shows empty strings for tech_total and remark, so code reading
     * fields here should expect an empty string as well as null.
     */
    public class UpgradeTreeGradeBean {
        /**
         * id : 10
         * pid : 0
         * name : 实习员
         * desc : 考试全对+20分/次
         * tech_total :
         * seq : 1
         * status : 1
         * organization_id : 0
         * users : 3
         * remark :
         */

        public String id;
        public String pid;
        public String name;
        public String desc;
        public String tech_total;
        public String thumbnail;
        /**
         * A string, so sorting grades by seq must parse it first: compared as text, "10" comes
         * before "2".
         */
        public String seq;
        public String status;
        public String organization_id;
        /**
         * Also text; Integer.parseInt on an empty string throws NumberFormatException, so parse
         * with a fallback.
         */
        public String users;
        public String remark;

        @Override
        public String toString() {
            return "UpgradeTreeGradeBean{" +
                    "id='" + id + '\'' +
                    ", pid='" + pid + '\'' +
                    ", name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    ", tech_total='" + tech_total + '\'' +
                    ", thumbnail='" + thumbnail + '\'' +
                    ", seq='" + seq + '\'' +
                    ", status='" + status + '\'' +
                    ", organization_id='" + organization_id + '\'' +
                    ", users='" + users + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }

    /**
     * The sample shows empty id, grade and grade_title, so these may arrive as empty strings
     * rather than null.
     */
    public class UpgradeTreeMineBean {
        /**
         * id :
         * grade :
         * grade_title :
         * job_type_title : 印象工
         * exams : {"total":"10","passed":"0"}
         */

        public String id;
        public String grade;
        public String grade_title;
        public String job_type_title;
        public UpgradeTreeExamsBean exams;

        @Override
        public String toString() {
            return "UpgradeTreeMineBean{" +
                    "id='" + id + '\'' +
                    ", grade='" + grade + '\'' +
                    ", grade_title='" + grade_title + '\'' +
                    ", job_type_title='" + job_type_title + '\'' +
                    ", exams=" + exams +
                    '}';
        }
    }

    public class UpgradeTreeExamsBean {
        /**
         * total : 10
         * passed : 0
         */

        public String total;
        /**
         * Both counts are strings, such as "10" and "0" in the sample; a progress ratio needs both
         * parsed, and a total of 0 must be handled before dividing.
         */
        public String passed;

        @Override
        public String toString() {
            return "UpgradeTreeExamsBean{" +
                    "total='" + total + '\'' +
                    ", passed='" + passed + '\'' +
                    '}';
        }
    }
}
