package unnamed;

public class IndexedSource {
  public final int index;
  public final BackoffPolicy source;
  public final FabricRetryPolicy sink;

  public IndexedSource(BackoffPolicy source, FabricRetryPolicy sink) {
    this(0, source, sink);
  }

  public IndexedSource(int index, BackoffPolicy source, FabricRetryPolicy sink) {
    this.index = index;
    this.source = source;
    this.sink = sink;
  }

  public long readValue() {
    return source.scaleDuration(index);
  }

  /**
   * Instances never change. reset returns index 0 and next returns index + 1, both keeping source
   * and sink.
   */
  public IndexedSource reset() {
    return new IndexedSource(source, sink);
  }

  public IndexedSource next() {
    return new IndexedSource(index + 1, source, sink);
  }
}
