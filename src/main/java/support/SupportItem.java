package support;

/** One entry of the support data: a question, its answer and when it was added. */
public final class SupportItem {
    public String quesId;
    public String quesTitle;
    public String quesAns;
    public String insertDate;
}
