/*
 * Shows one row per rule held by a PRules object; each row has a mark and the rule text, both in
 * the color for met or unmet. setRules swaps in a new object and redraws every row, since no
 * per-row change is tracked. getItemCount uses getmRuleListSize while binding reads
 * getRules().get(position), so the two must agree.
 */
package com.belrozo.videobox.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.PRules;

import us.zoom.videomeetings.R;

/**
 * Rows of the passcode rules popup: a met/unmet mark and the rule text.
 */
public class PRulesAdapter extends RecyclerView.Adapter<PRulesAdapter.RuleViewHolder> {
    private final Context context;
    private PRules rules;

    public PRulesAdapter(Context context, PRules rules) {
        this.context = context;
        this.rules = rules;
    }

    /**
     * Shows the given rules (or their new state) again.
     */
    public void setRules(PRules rules) {
        this.rules = rules;
        notifyDataSetChanged();
    }

    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed but attachToRoot is false, so the row takes its layout params from
        // the RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.zm_schedule_p_item, parent, false);
        return new RuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RuleViewHolder holder, int position) {
        // position is below getItemCount(), so it indexes getRules() only while getmRuleListSize()
        // matches that list's size.
        PRules.Rule rule = rules.getRules().get(position);
        boolean met = rule.isMet();
        int color = context.getResources().getColor(met ? R.color.zm_passcode_rule_met : R.color.zm_passcode_rule_unmet);
        holder.mark.setText(met ? R.string.zm_passcode_rule_met_mark : R.string.zm_passcode_rule_unmet_mark);
        holder.mark.setTextColor(color);
        holder.text.setText(rule.getText(context));
        holder.text.setTextColor(color);
        // The row's selected state follows met too, so mark, text color and selection change
        // together.
        holder.itemView.setSelected(met);
    }

    @Override
    public int getItemCount() {
        return rules.getmRuleListSize();
    }

    public static final class RuleViewHolder extends RecyclerView.ViewHolder {
        final TextView mark;
        final TextView text;

        RuleViewHolder(View itemView) {
            super(itemView);
            mark = itemView.findViewById(R.id.txtRuleMark);
            text = itemView.findViewById(R.id.txtRule);
        }
    }
}
