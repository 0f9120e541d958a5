package reactive

/** What subscribes to a [Stream]: RxJava 3's Observer. */
typealias StreamObserver<T> = io.reactivex.rxjava3.core.Observer<T>
