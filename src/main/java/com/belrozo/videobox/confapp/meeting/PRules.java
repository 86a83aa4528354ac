package com.belrozo.videobox.confapp.meeting;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * Passcode rules and whether a passcode meets them.
 * <p>
 * Rule string format: a JSON object of named rules, for example
 * {@code {"minLength":6,"letter":true,"number":true,"special":true}}.
 * <ul>
 * <li>minLength: at least that many characters (on when it is a number above 0);</li>
 * <li>letter: at least one letter;</li>
 * <li>number: at least one digit;</li>
 * <li>special: at least one character that is neither a letter, a digit nor white space.</li>
 * </ul>
 * A rule is on when present and not false. Unknown names are ignored; rules keep the order above.
 * A null, empty or malformed string yields no rule.
 */
public class PRules {
    private static final String KEY_MIN_LENGTH = "minLength";
    private static final String KEY_LETTER = "letter";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_SPECIAL = "special";

    private List<Rule> rules;

    public PRules(String ruleSpec) {
        this.rules = parse(ruleSpec);
    }

    /**
     * One rule: its text (string resource, with an optional number argument) and whether the last
     * checked passcode meets it.
     */
    public static final class Rule {
        private final String key;
        private final int textResId;
        private final int value;
        private boolean met;

        Rule(String key, int textResId, int value) {
            this.key = key;
            this.textResId = textResId;
            this.value = value;
        }

        public boolean isMet() {
            return met;
        }

        public String getText(Context context) {
            if (KEY_MIN_LENGTH.equals(key)) {
                return context.getString(textResId, value);
            }
            return context.getString(textResId);
        }

        /** Whether the passcode meets this rule. */
        boolean check(String passcode) {
            if (KEY_MIN_LENGTH.equals(key)) {
                return passcode.length() >= value;
            }
            for (int i = 0; i < passcode.length(); i++) {
                char c = passcode.charAt(i);
                if (KEY_LETTER.equals(key) && Character.isLetter(c)) {
                    return true;
                }
                if (KEY_NUMBER.equals(key) && Character.isDigit(c)) {
                    return true;
                }
                if (KEY_SPECIAL.equals(key) && !Character.isLetterOrDigit(c) && !Character.isWhitespace(c)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static List<Rule> parse(String ruleSpec) {
        List<Rule> result = new ArrayList<>();
        if (ruleSpec == null || ruleSpec.isEmpty()) {
            return result;
        }
        JSONObject json;
        try {
            json = new JSONObject(ruleSpec);
        } catch (JSONException e) {
            return result;
        }
        int minLength = json.optInt(KEY_MIN_LENGTH, 0);
        if (minLength > 0) {
            result.add(new Rule(KEY_MIN_LENGTH, R.string.zm_passcode_rule_min_length, minLength));
        }
        if (json.has(KEY_LETTER) && json.optBoolean(KEY_LETTER, true)) {
            result.add(new Rule(KEY_LETTER, R.string.zm_passcode_rule_letter, 0));
        }
        if (json.has(KEY_NUMBER) && json.optBoolean(KEY_NUMBER, true)) {
            result.add(new Rule(KEY_NUMBER, R.string.zm_passcode_rule_number, 0));
        }
        if (json.has(KEY_SPECIAL) && json.optBoolean(KEY_SPECIAL, true)) {
            result.add(new Rule(KEY_SPECIAL, R.string.zm_passcode_rule_special, 0));
        }
        return result;
    }

    public int getmRuleListSize() {
        return rules.size();
    }

    public List<Rule> getRules() {
        return Collections.unmodifiableList(rules);
    }

    /**
     * Takes rule as the current rule string and checks the passcode (null = empty) against each
     * rule.
     */
    public void updateRulesItem(String rule, String passcode) {
        this.rules = parse(rule);
        String code = passcode == null ? "" : passcode;
        for (Rule item : rules) {
            item.met = item.check(code);
        }
    }

    /**
     * Texts of the rules the last checked passcode does not meet, separated by ", "; empty when all
     * are met.
     */
    public StringBuffer getUnmetRules() {
        Context context = VideoBoxApplication.getGlobalContext();
        StringBuffer unmet = new StringBuffer();
        for (Rule item : rules) {
            if (!item.met) {
                if (unmet.length() != 0) {
                    unmet.append(", ");
                }
                unmet.append(item.getText(context));
            }
        }
        return unmet;
    }
}
