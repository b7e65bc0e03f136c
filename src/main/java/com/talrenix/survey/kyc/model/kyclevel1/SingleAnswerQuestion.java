package com.talrenix.survey.kyc.model.kyclevel1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A premium KYC question, its answers and the one answer the user saved; the single-answer questions extend it. */
public class SingleAnswerQuestion {
	@SerializedName("answers")
	@Expose
	private List<String> answers = null;
	@SerializedName("selectedAnswer")
	@Expose
	private String selectedAnswer;
	@SerializedName("question")
	@Expose
	private String question;

	public List<String> getAnswers() {
		return answers;
	}

	public String getQuestion() {
		return question;
	}

	public String getSelectedAnswer() {
		return selectedAnswer;
	}
}
