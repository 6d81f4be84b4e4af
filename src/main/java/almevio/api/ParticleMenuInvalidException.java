/*
 * Checked exception type carrying an optional message and no extra behavior.
 */
package almevio.api;

public class ParticleMenuInvalidException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParticleMenuInvalidException() {}

    public ParticleMenuInvalidException(String message) {
        super(message);
    }
}
