/*
 * Shows studies as recycled rows with patient name, study time, exam type, sex and age, hospital
 * and a coloured report-status badge. The type string picks the row layout when a row is first
 * inflated, and a type of "2" hides the status badge. Known status codes are styled through
 * applyStatusStyle, and any other code hides the badge.
 */
package app.consultation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.StudyListResponse;

import java.util.ArrayList;
import java.util.List;

public class StudyListAdapter extends BaseAdapter {
    public List<StudyListResponse> studies = new ArrayList<>();
    public Context context;
    public String type;
    /**
     * type is read on every getView call. Recycled rows keep the layout they were first inflated
     * with, so changing type later does not switch the layout of existing rows.
     */
    public StudyListAdapter(List<StudyListResponse> studies, String type,Context context){
        this.studies = studies;
        this.context = context;
        this.type = type;

    }

    @Override
    public int getCount() {
        return studies.size();
    }

    @Override
    public Object getItem(int position) {
        return studies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudyViewHolder holder;
        if(convertView==null){

            // Type "1" uses the study-list layout, and any other value, including null, uses the
            // consultation layout. Both layouts need every id looked up below, or a later call on
            // a null view throws.
            if("1".equals(type)){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_study_list,null);
            }else {

                convertView = LayoutInflater.from(context).inflate(R.layout.item_consultation_study_list,null);

            }

            holder = new StudyViewHolder();
            holder.nameText = convertView.findViewById(R.id.patient_item_name);
            holder.timeText = convertView.findViewById(R.id.patient_item_time);
            holder.sexAgeText = convertView.findViewById(R.id.patient_item_sex_age_type);
            holder.hospitalText = convertView.findViewById(R.id.patient_item_hospital);
            holder.reportText = convertView.findViewById(R.id.patient_item_is_report);
            holder.checkTypeText = convertView.findViewById(R.id.check_type);
            holder.attentionText = convertView.findViewById(R.id.patient_item_is_attention);
            convertView.setTag(holder);
        }else {
            holder = (StudyViewHolder) convertView.getTag();
        }

        StudyListResponse study = studies.get(position);
        holder.nameText.setText(study.getPatientName());
        holder.timeText.setText(study.getStudyTime());
        // The exam-type tag is shown only for a non-null, non-empty value. Otherwise it is GONE
        // and takes no space.
        if(study.getExamineType()!=null&&!TextUtils.isEmpty(study.getExamineType())){
            holder.checkTypeText.setVisibility(View.VISIBLE);
            holder.checkTypeText.setText(study.getExamineType());
        }else {
            holder.checkTypeText.setVisibility(View.GONE);
        }

        // Sex takes numeric or letter codes: "1" or "M" gives 男, "0" or "F" gives 女, any other
        // non-null value gives 不详, and null leaves it empty.
        String sex = "";
        if(study.getPatientSex()!=null){
            if("1".equals(study.getPatientSex())||"M".equals(study.getPatientSex())){
                sex="男";
            }else if("0".equals(study.getPatientSex())||"F".equals(study.getPatientSex())){
                sex="女";
            }else {
                sex="不详";
            }
        }
        // A null or empty age shows the literal text NULL.
        String age = "NULL";
        if(study.getPatientAge()!=null){
            if(!"".equals(study.getPatientAge())){
                age = study.getPatientAge();
            }
        }
        // For example, sex "F", age "30" and unit "Y" give 女/30Y. The unit is appended even when
        // the age is NULL, and a null unit appends the text null.
        holder.sexAgeText.setText(String.format("%s/%s",sex,age)+study.getAgeUnit());

            // Both badges are hidden first. The status branch below may show reportText again, but
            // attentionText stays hidden.
            holder.attentionText.setVisibility(View.GONE);
            holder.reportText.setVisibility(View.GONE);

        holder.hospitalText.setText(study.getHospitalName());
        // Status codes 1, 2, 3, 4 and -1 each get their own text, colour and background. Every
        // branch sets visibility, so a recycled row never shows a stale badge.
        if(study.getStatus()==1){
            applyStatusStyle(holder.reportText, R.string.text_unreport, R.color.color_unreport, R.drawable.shape_study_status_unreported, View.VISIBLE);
        }else if(study.getStatus()==2){
            applyStatusStyle(holder.reportText, R.string.text_reported, R.color.color_reported, R.drawable.shape_study_status_reported, View.VISIBLE);
        }else if(study.getStatus()==3){
            applyStatusStyle(holder.reportText, R.string.text_audited, R.color.color_audited, R.drawable.shape_study_status_audited, View.VISIBLE);
        }else if(study.getStatus()==4){
            applyStatusStyle(holder.reportText, R.string.text_review_audited, R.color.color_review_audited, R.drawable.shape_study_status_review_audited, View.VISIBLE);
        }else if(study.getStatus()==-1){
            applyStatusStyle(holder.reportText, R.string.text_invalid, R.color.color_report_invalid, R.drawable.shape_study_status_invalid, View.VISIBLE);
        }else {
            holder.reportText.setVisibility(View.GONE);
        }
        // This check runs after the status branch, so type "2" always ends with the badge hidden,
        // whatever the status.
        if("2".equals(type)){
            holder.reportText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The string and the colour are resolved through the stored context, so the context must be
     * non-null before the first row is bound.
     */
    public final void applyStatusStyle(TextView reportText, int textRes, int textColorRes, int backgroundRes, int visibility) {
        reportText.setText(context.getResources().getString(textRes));
        reportText.setTextColor(context.getResources().getColor(textColorRes));
        reportText.setBackgroundResource(backgroundRes);
        reportText.setVisibility(visibility);
    }

    public class StudyViewHolder{
        public TextView nameText;
        public TextView hospitalText;
        public TextView checkTypeText;
        public TextView timeText;
        public TextView sexAgeText;
        public TextView reportText;
        public TextView attentionText;
    }
}
