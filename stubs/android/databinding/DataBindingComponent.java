// Stand-in for the data-binding library's DataBindingComponent (the adapter-instance provider that the build generates); the tree passes it along and needs no members.
package android.databinding;

public interface DataBindingComponent {
}
