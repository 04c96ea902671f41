package telrodex.annotations;

import org.eclipse.jface.text.source.Annotation;

// Annotation that denotes selection occurrences
public class SelectionAnnotation extends Annotation
{
	public static final String ID = "telrodex.selectionannotation";
	public static final String ANNOTATION_LABEL = "Selection Occurrences";

	/**
	 * The annotator passes a 1-based index; e.g. 2 and 5 give the tool tip "Selection occurrence 2
	 * out of 5".
	 */
	public SelectionAnnotation(int occurrenceIndex, int numberOfOccurrences)
	{
		// Set type ID, mark the annotation as not persistent,
		// and set the text the shows up in the tool tip
		super(SelectionAnnotation.ID, false,
				getSelectionAnnotationText(occurrenceIndex, numberOfOccurrences));
	}

	// The text of the tool tip for selection annotations
	private static String getSelectionAnnotationText(int occurrenceIndex, int numberOfOccurrences)
	{
		return String.format("Selection occurrence %d out of %d",
				occurrenceIndex, numberOfOccurrences);
	}
}
