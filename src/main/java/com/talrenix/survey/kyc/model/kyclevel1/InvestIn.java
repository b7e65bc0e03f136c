/*
 * One level-one question with its offered answers as a list and the chosen ones as an array of
 * strings.
 */
package com.talrenix.survey.kyc.model.kyclevel1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvestIn {
	@SerializedName("answers")
	@Expose
	private List<String> answers = null;
	@SerializedName("selectedAnswer")
	@Expose
	private String[] selectedAnswer;
	@SerializedName("question")
	@Expose
	private String question;

	public List<String> getAnswers() {
		return answers;
	}

	public String getQuestion() {
		return question;
	}

	/**
	 * Returns the stored array itself, so changes made by a caller show up in this object.
	 */
	public String[] getSelectedAnswer() {
		return selectedAnswer;
	}

	public void setAnswers(List<String> answers) {
		this.answers = answers;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setSelectedAnswer(String[] selectedAnswer) {
		this.selectedAnswer = selectedAnswer;
	}
}
