package k8;

public abstract class c implements p0_2, kotlin.jvm.functions.Function1 {

    /**
     * The only abstract member declared here; subclasses decide how the throwable is handled.
     */
    public abstract void a(Throwable throwable);
}
