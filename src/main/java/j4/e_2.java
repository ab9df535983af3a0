package j4;

public final class e_2 implements h_2 {
   /**
    * The single key instance; b_2 uses it to look up and remove one element, so compare against b.
    */
   public static final e_2 b = new e_2();
}
