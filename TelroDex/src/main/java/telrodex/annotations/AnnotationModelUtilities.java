package telrodex.annotations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.IAnnotationModelExtension;

// Utility class for annotations
public abstract class AnnotationModelUtilities
{
	// Get all annotations.
	public static <T extends Annotation> Collection<T> getAnnotations(
			IAnnotationModel annotationModel, Class<T> annotationClass)
	{
		// Always returns a new list, never null, and empty when nothing matches; isInstance also
		// accepts subclasses of the given class.
		List<T> annotationList = new ArrayList<T>();

		// Get iterator and iterate
		Iterator<Annotation> annotationIterator = annotationModel.getAnnotationIterator();
		while (annotationIterator.hasNext())
		{
			Annotation annotation = annotationIterator.next();

			// Add to list of annotations if the type is correct
			if (annotationClass.isInstance(annotation) == true)
			{
				annotationList.add(annotationClass.cast(annotation));
			}
		}

		return annotationList;
	}

	// Add annotations
	public static <T extends Annotation, U extends Position> void addAnnotations(
			IAnnotationModel annotationModel, Map<T, U> annotations)
	{
		// Check if the annotationModel supports preferred ways of operation
		if (annotationModel instanceof IAnnotationModelExtension == false)
		{
			// Add the annotations one by one
			for (Map.Entry<T, U> annotation : annotations.entrySet())
			{
				// Fallback for models without the extension: one call per entry, in the map's
				// iteration order.
				annotationModel.addAnnotation(annotation.getKey(), annotation.getValue());
			}

			// Done
			return;
		}

		// Cast to the extension
		IAnnotationModelExtension annotationModelExtension =
				(IAnnotationModelExtension) annotationModel;

		// Replace with supplied annotations
		annotationModelExtension.replaceAnnotations(null, annotations);
	}

	// Delete annotations.
	public static <T extends Annotation> void deleteAnnotations(
			IAnnotationModel annotationModel, Class<T> annotationClass)
	{
		// Get all annotations of the right type
		Collection<T> annotationCollection =
				AnnotationModelUtilities.getAnnotations(annotationModel, annotationClass);

		// Delete
		deleteAnnotations(annotationModel, annotationCollection);
	}

	// Delete annotations.
	public static <T extends Annotation> void deleteAnnotations(
			IAnnotationModel annotationModel, Collection<T> annotations)
	{
		// Check if the annotationModel supports preferred ways of operation
		if (annotationModel instanceof IAnnotationModelExtension == false)
		{
			// Delete the annotations one by one
			for (Annotation annotation : annotations)
			{
				// Fallback for models without the extension: one removeAnnotation call per
				// annotation.
				annotationModel.removeAnnotation(annotation);
			}

			// Done
			return;
		}

		// Cast to the extension
		IAnnotationModelExtension annotationModelExtension =
				(IAnnotationModelExtension) annotationModel;

		// Replace with no annotations
		annotationModelExtension.replaceAnnotations(
				annotations.toArray(new Annotation[annotations.size()]), null);
	}

	// Replace annotations.
	public static <T extends Annotation, U extends Annotation, V extends Position>
			void replaceAnnotations(IAnnotationModel annotationModel,
					Collection<T> annotationsDelete, Map<U, V> annotationsAdd)
	{
		// Check if the annotationModel supports preferred ways of operation
		if (annotationModel instanceof IAnnotationModelExtension == true)
		{
			// Cast to the extension
			IAnnotationModelExtension annotationModelExtension =
					(IAnnotationModelExtension) annotationModel;

			// Replace
			annotationModelExtension.replaceAnnotations(
					annotationsDelete == null ? null :
						annotationsDelete.toArray(new Annotation[annotationsDelete.size()]),
					annotationsAdd);

			// Done
			return;
		}

		// Delete
		if (annotationsDelete != null)
		{
			// A null argument means nothing to delete or nothing to add. Without the extension,
			// deletion runs before addition, so between the two calls the model holds neither the
			// old nor the new annotations.
			deleteAnnotations(annotationModel, annotationsDelete);
		}

		// Add
		if (annotationsAdd != null)
		{
			addAnnotations(annotationModel, annotationsAdd);
		}
	}
}
