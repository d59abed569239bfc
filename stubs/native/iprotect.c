/*
 * Plain stand-in for libiProtectPAB, the native engine of the iProtect secure keyboard (cn.zalreria.iprotect). The
 * vendor's library draws the keyboard with OpenGL ES and holds and encrypts what is typed: a renderer and a device
 * that can't be had here. This file implements every native method of plugin.CKbdJniLib (53), utils.AlgUtils (6) and
 * utils.CertUtils (3) in portable C; the Maven build compiles it with the machine's gcc into
 * target/native/libiProtectPAB.so, which the tests load from java.library.path.
 *
 * - Sessions are got or created by name (same name, same handle) and keep their settings; destroy wipes them.
 * - Drawing calls draw nothing. The keyboard is a plain key grid of its own over the size SurfaceChanged gives: the
 *   rows of LAYOUT below for kbdType 0 qwerty / 1 money / 2 number, each row split into equal keys (kbdRandom
 *   shuffles the digit keys each time the surface is created). setNativeTouchPos acts on ACTION_UP over the key
 *   pressed on ACTION_DOWN and returns -1 no key, 1 done, 2 hide, 0x80001 refused (max length reached), 0 otherwise.
 * - getNativeVerify: 0 ok, -1 empty, -2 shorter than minLength, -3 a character outside accepts (a POSIX extended
 *   regex over the whole text; "[:print:]+" read as "[[:print:]]+"), -5 listed in the dictionary file, -6 a class
 *   that contentType asks the text to contain (1 digit, 2 letter, 4 symbol) is missing.
 * - getNativeContent(h, random): hex of RSA PKCS#1 v1.5 encryption of (text bytes || random) under the public key
 *   the caller set: modulus hex (e = 65537), DER (SubjectPublicKeyInfo, RSAPublicKey or a certificate; hex or
 *   Base64) or a PUBLICKEYBLOB (hex). Without a key: null and lastError. getNativePinContent does the same with an
 *   ISO 9564 format-2 PIN block (the App key if one is set). SM2 (mode 3) is not done here: null and lastError.
 * - Degree 'E' empty, 'W' one character class (digit, lower, upper, other), 'M' two, 'S' three or more; measure
 *   value SHA-256 hex of (hashRandom || text); version 1.0 in the high word, the session's edit count in the low;
 *   messages [0] debugger warning, [1] the refusal naming the max length of the session got or created last.
 * Simplified: MD5 / SHA-1 are given as SHA-256 cut to their length; HMAC is HMAC-SHA256; "3DES", the envelope's
 * body and the stored key info use a SHA-256 counter-mode keystream; the embedded test/product keys are made up.
 * CertUtils builds real DER: a PKCS#10 CertificationRequestInfo, and an unsigned request skeleton (key and
 * signature algorithm: the private key is the device keystore's).
 */
#include <jni.h>
#include <regex.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef uint8_t u8;
typedef uint32_t u32;
typedef uint64_t u64;

/* ---------- SHA-256, HMAC, keystream, hex ---------- */
typedef struct { u32 h[8]; u64 n; u8 b[64]; } sha;
static const u32 K256[64] = {
  0x428a2f98,0x71374491,0xb5c0fbcf,0xe9b5dba5,0x3956c25b,0x59f111f1,0x923f82a4,0xab1c5ed5,0xd807aa98,0x12835b01,
  0x243185be,0x550c7dc3,0x72be5d74,0x80deb1fe,0x9bdc06a7,0xc19bf174,0xe49b69c1,0xefbe4786,0x0fc19dc6,0x240ca1cc,
  0x2de92c6f,0x4a7484aa,0x5cb0a9dc,0x76f988da,0x983e5152,0xa831c66d,0xb00327c8,0xbf597fc7,0xc6e00bf3,0xd5a79147,
  0x06ca6351,0x14292967,0x27b70a85,0x2e1b2138,0x4d2c6dfc,0x53380d13,0x650a7354,0x766a0abb,0x81c2c92e,0x92722c85,
  0xa2bfe8a1,0xa81a664b,0xc24b8b70,0xc76c51a3,0xd192e819,0xd6990624,0xf40e3585,0x106aa070,0x19a4c116,0x1e376c08,
  0x2748774c,0x34b0bcb5,0x391c0cb3,0x4ed8aa4a,0x5b9cca4f,0x682e6ff3,0x748f82ee,0x78a5636f,0x84c87814,0x8cc70208,
  0x90befffa,0xa4506ceb,0xbef9a3f7,0xc67178f2};
#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha_blk(sha *s) {
  u32 w[64], v[8], t1, t2;
  int i;
  for (i = 0; i < 16; i++) w[i] = (u32)s->b[4*i] << 24 | (u32)s->b[4*i+1] << 16 | (u32)s->b[4*i+2] << 8 | s->b[4*i+3];
  for (; i < 64; i++)
    w[i] = w[i-16] + (ROR(w[i-15], 7) ^ ROR(w[i-15], 18) ^ (w[i-15] >> 3)) + w[i-7]
         + (ROR(w[i-2], 17) ^ ROR(w[i-2], 19) ^ (w[i-2] >> 10));
  memcpy(v, s->h, sizeof v);
  for (i = 0; i < 64; i++) {
    t1 = v[7] + (ROR(v[4], 6) ^ ROR(v[4], 11) ^ ROR(v[4], 25)) + ((v[4] & v[5]) ^ (~v[4] & v[6])) + K256[i] + w[i];
    t2 = (ROR(v[0], 2) ^ ROR(v[0], 13) ^ ROR(v[0], 22)) + ((v[0] & v[1]) ^ (v[0] & v[2]) ^ (v[1] & v[2]));
    memmove(v + 1, v, 7 * sizeof(u32));
    v[4] += t1;
    v[0] = t1 + t2;
  }
  for (i = 0; i < 8; i++) s->h[i] += v[i];
}
static void sha_init(sha *s) {
  static const u32 iv[8] = {0x6a09e667,0xbb67ae85,0x3c6ef372,0xa54ff53a,0x510e527f,0x9b05688c,0x1f83d9ab,0x5be0cd19};
  memcpy(s->h, iv, sizeof iv);
  s->n = 0;
}
static void sha_up(sha *s, const void *d, size_t len) {
  const u8 *p = d;
  while (len--) {
    s->b[s->n++ % 64] = *p++;
    if (s->n % 64 == 0) sha_blk(s);
  }
}
static void sha_fin(sha *s, u8 out[32]) {
  u64 bits = s->n * 8;
  u8 c = 0x80;
  int i;
  sha_up(s, &c, 1);
  for (c = 0; s->n % 64 != 56;) sha_up(s, &c, 1);
  for (i = 7; i >= 0; i--) { c = (u8)(bits >> (8 * i)); sha_up(s, &c, 1); }
  for (i = 0; i < 32; i++) out[i] = (u8)(s->h[i / 4] >> (24 - 8 * (i % 4)));
}
static void sha2(const void *a, size_t al, const void *b, size_t bl, u8 out[32]) {
  sha s;
  sha_init(&s);
  sha_up(&s, a, al);
  sha_up(&s, b, bl);
  sha_fin(&s, out);
}
static void hmac(const void *key, size_t kl, const void *msg, size_t ml, u8 out[32]) {
  u8 k[64] = {0}, pad[64], in[32];
  sha s;
  int i;
  if (kl > 64) sha2(key, kl, "", 0, k); else memcpy(k, key, kl);
  for (i = 0; i < 64; i++) pad[i] = k[i] ^ 0x36;
  sha2(pad, 64, msg, ml, in);
  for (i = 0; i < 64; i++) pad[i] = k[i] ^ 0x5c;
  sha_init(&s);
  sha_up(&s, pad, 64);
  sha_up(&s, in, 32);
  sha_fin(&s, out);
}
/* XORs data with SHA-256(key || counter) blocks: its own inverse. */
static void keystream(const u8 key[32], u8 *d, size_t n) {
  u8 blk[32], c[4];
  size_t i;
  for (i = 0; i < n; i++) {
    if (i % 32 == 0) {
      u32 k = (u32)(i / 32);
      c[0] = k >> 24; c[1] = k >> 16; c[2] = k >> 8; c[3] = k;
      sha2(key, 32, c, 4, blk);
    }
    d[i] ^= blk[i % 32];
  }
}
static char *tohex(const u8 *p, size_t n, char *out) {
  size_t i;
  for (i = 0; i < n; i++) sprintf(out + 2 * i, "%02x", p[i]);
  out[2 * n] = 0;
  return out;
}
static int hexval(int c) {
  return c >= '0' && c <= '9' ? c - '0' : (c | 32) >= 'a' && (c | 32) <= 'f' ? (c | 32) - 'a' + 10 : -1;
}
/* Decodes hex (whitespace skipped) or else Base64 (PEM armour skipped); returns the length or -1. */
static int decode(const char *s, u8 *out, int max) {
  int n = 0, hex = 1, acc = 0, bits = 0, i;
  const char *p, *end;
  for (p = s; *p; p++) if (hexval(*p) < 0 && (u8)*p > ' ') hex = 0;
  if (hex) {
    for (p = s, i = 0; *p; p++) {
      if (hexval(*p) < 0) continue;
      if (n >= max) return -1;
      if (i++ % 2) out[n++] |= (u8)hexval(*p); else out[n] = (u8)(hexval(*p) << 4);
    }
    return i % 2 ? -1 : n;
  }
  if ((p = strstr(s, "-----BEGIN")) && (p = strchr(p + 10, '\n'))) s = p;
  end = strstr(s, "-----END");
  for (p = s; *p && p != end; p++) {
    const char *q = strchr("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/", *p);
    if (!q || !*p) continue;
    acc = acc << 6 | (int)(q - "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
    if ((bits += 6) >= 8) {
      if (n >= max) return -1;
      out[n++] = (u8)(acc >> (bits -= 8));
    }
  }
  return n;
}
static void rnd(u8 *p, size_t n) {
  FILE *f = fopen("/dev/urandom", "rb");
  size_t i, got = f ? fread(p, 1, n, f) : 0;
  for (i = got; i < n; i++) p[i] = (u8)rand();
  if (f) fclose(f);
}

/* ---------- RSA public-key operation (Montgomery, 32-bit limbs) ---------- */
#define MAXL 128 /* up to 4096-bit keys */
typedef struct { int k, nb; u32 n[MAXL], e; } rsakey;

static int setmod(rsakey *key, const u8 *m, int len, u32 e) {
  int i;
  while (len > 0 && !*m) { m++; len--; }
  if (len < 64 || len > MAXL * 4 || !(m[len - 1] & 1) || e < 3) return 0;
  memset(key, 0, sizeof *key);
  key->nb = len;
  key->k = (len + 3) / 4;
  key->e = e;
  for (i = 0; i < len; i++) key->n[(len - 1 - i) / 4] |= (u32)m[i] << (8 * ((len - 1 - i) % 4));
  return 1;
}
static int cmp(const u32 *a, const u32 *b, int k) {
  while (k--) if (a[k] != b[k]) return a[k] > b[k] ? 1 : -1;
  return 0;
}
static void sub(u32 *a, const u32 *b, int k) {
  u64 br = 0;
  int i;
  for (i = 0; i < k; i++) {
    u64 d = (u64)a[i] - b[i] - br;
    a[i] = (u32)d;
    br = (d >> 63) & 1;
  }
}
static void mmul(u32 *r, const u32 *a, const u32 *b, const rsakey *key, u32 ni) {
  u32 t[MAXL + 2] = {0};
  int i, j, k = key->k;
  for (i = 0; i < k; i++) {
    u64 c = 0;
    u32 m;
    for (j = 0; j < k; j++) { c += (u64)a[j] * b[i] + t[j]; t[j] = (u32)c; c >>= 32; }
    c += t[k]; t[k] = (u32)c; t[k + 1] = (u32)(c >> 32);
    m = t[0] * ni;
    c = ((u64)m * key->n[0] + t[0]) >> 32;
    for (j = 1; j < k; j++) { c += (u64)m * key->n[j] + t[j]; t[j - 1] = (u32)c; c >>= 32; }
    c += t[k]; t[k - 1] = (u32)c; t[k] = t[k + 1] + (u32)(c >> 32);
  }
  if (t[k] || cmp(t, key->n, k) >= 0) sub(t, key->n, k);
  memcpy(r, t, k * sizeof(u32));
}
/* out = in^e mod n, both key->nb bytes big-endian, in < n. */
static void rsa_pub(const rsakey *key, const u8 *in, u8 *out) {
  u32 x[MAXL] = {0}, r2[MAXL] = {0}, acc[MAXL], one[MAXL] = {0}, ni = 1, top;
  int i, k = key->k, b;
  for (i = 0; i < key->nb; i++) x[(key->nb - 1 - i) / 4] |= (u32)in[i] << (8 * ((key->nb - 1 - i) % 4));
  for (i = 0; i < 5; i++) ni *= 2 - key->n[0] * ni;
  ni = 0u - ni;
  r2[0] = 1; /* R^2 mod n by doubling */
  for (i = 0; i < 64 * k; i++) {
    int j;
    top = r2[k - 1] >> 31;
    for (j = k - 1; j > 0; j--) r2[j] = r2[j] << 1 | r2[j - 1] >> 31;
    r2[0] <<= 1;
    if (top || cmp(r2, key->n, k) >= 0) sub(r2, key->n, k);
  }
  mmul(x, x, r2, key, ni);
  memcpy(acc, x, sizeof acc);
  for (b = 31; !(key->e >> b & 1); b--) ;
  while (b--) {
    mmul(acc, acc, acc, key, ni);
    if (key->e >> b & 1) mmul(acc, acc, x, key, ni);
  }
  one[0] = 1;
  mmul(acc, acc, one, key, ni);
  for (i = 0; i < key->nb; i++) out[key->nb - 1 - i] = (u8)(acc[i / 4] >> (8 * (i % 4)));
}
/* PKCS#1 v1.5 type 2; hex into out (2 * nb + 1). */
static int pkcs1(const rsakey *key, const u8 *m, int ml, char *out) {
  u8 em[MAXL * 4], c[MAXL * 4];
  int ps = key->nb - ml - 3, i;
  if (!key->k || ps < 8) return -1;
  em[0] = 0; em[1] = 2;
  rnd(em + 2, ps);
  for (i = 0; i < ps; i++) while (!em[2 + i]) rnd(em + 2 + i, 1);
  em[2 + ps] = 0;
  memcpy(em + 3 + ps, m, ml);
  rsa_pub(key, em, c);
  tohex(c, key->nb, out);
  return 0;
}
/* DER: walks SEQUENCEs and BIT STRINGs for the first SEQUENCE { INTEGER n, INTEGER e } that is an RSA key. */
static int tlv(const u8 *p, int len, int *tag, int *hl, int *cl) {
  int l, h = 2, i;
  if (len < 2) return 0;
  l = p[1];
  if (l & 0x80) {
    int nb = l & 0x7f;
    if (nb < 1 || nb > 3 || len < 2 + nb) return 0;
    for (l = 0, i = 0; i < nb; i++) l = l << 8 | p[2 + i];
    h += nb;
  }
  if (h + l > len) return 0;
  *tag = p[0]; *hl = h; *cl = l;
  return 1;
}
static int findrsa(const u8 *p, int len, rsakey *key) {
  int t, h, l, t1, h1, l1, t2, h2, l2, i;
  while (len > 0 && tlv(p, len, &t, &h, &l)) {
    const u8 *c = p + h;
    if (t == 0x30) {
      if (tlv(c, l, &t1, &h1, &l1) && t1 == 2 && tlv(c + h1 + l1, l - h1 - l1, &t2, &h2, &l2) && t2 == 2
          && h1 + l1 + h2 + l2 == l && l2 <= 4) {
        u32 e = 0;
        for (i = 0; i < l2; i++) e = e << 8 | c[h1 + l1 + h2 + i];
        if (setmod(key, c + h1, l1, e)) return 1;
      }
      if (findrsa(c, l, key)) return 1;
    } else if (t == 0x03 && l > 1 && findrsa(c + 1, l - 1, key)) {
      return 1;
    }
    p += h + l;
    len -= h + l;
  }
  return 0;
}

/* ---------- sessions ---------- */
#define MAXS 64
#define MAXT 256
static const char *LAYOUT[3][6] = {
  {"1234567890", "qwertyuiop", "asdfghjkl@", "\016zxcvbnm.", "\033\b\n", 0}, /* \016 shift, \033 hide */
  {"123", "456", "789", ".0", "\033\b\n", 0},
  {"123", "456", "789", "0", "\033\b\n", 0}};

typedef struct {
  int used, len, random, vibrator, popMode, shift, pressed, w, h, land, contentType, nrows, chalLen;
  u32 edits;
  short kbdType, style, kbdMode, minLen, maxLen, switchMode, finishMode, mode;
  char name[128], text[MAXT + 1], accepts[256], rows[6][16];
  char alg[64], hashRandom[256], dict[512], factor[256], eccX[160], eccY[160], err[160];
  u8 chal[64];
  rsakey key, appKey;
} sess;
static sess S[MAXS];
static int lastS = -1;

#define KB(ret, name) JNIEXPORT ret JNICALL Java_cn_zalreria_iprotect_plugin_CKbdJniLib_##name
#define ARGS JNIEnv *env, jobject self, jint h
#define GET(h, fail) sess *s = (h) >= 1 && (h) <= MAXS && S[(h) - 1].used ? &S[(h) - 1] : NULL; if (!s) return fail

static void jcpy(JNIEnv *env, jstring j, char *d, size_t n) {
  const char *c;
  d[0] = 0;
  if (j && (c = (*env)->GetStringUTFChars(env, j, 0))) {
    snprintf(d, n, "%s", c);
    (*env)->ReleaseStringUTFChars(env, j, c);
  }
}
static char *jdup(JNIEnv *env, jstring j) {
  size_t n = j ? (size_t)(*env)->GetStringUTFLength(env, j) + 1 : 1;
  char *d = malloc(n);
  jcpy(env, j, d, n);
  return d;
}
static void layout(sess *s) {
  const char **rows = LAYOUT[s->kbdType >= 0 && s->kbdType <= 2 ? s->kbdType : 0];
  char *digit[16];
  int i, j, nd = 0;
  for (s->nrows = 0; rows[s->nrows]; s->nrows++) {
    snprintf(s->rows[s->nrows], sizeof s->rows[0], "%s", rows[s->nrows]);
    for (j = 0; s->rows[s->nrows][j]; j++)
      if (s->rows[s->nrows][j] >= '0' && s->rows[s->nrows][j] <= '9') digit[nd++] = &s->rows[s->nrows][j];
  }
  for (i = nd - 1; s->random && i > 0; i--) {
    u8 r;
    char t;
    rnd(&r, 1);
    j = r % (i + 1);
    t = *digit[i]; *digit[i] = *digit[j]; *digit[j] = t;
  }
}
static void wipe(sess *s) {
  memset(s->text, 0, sizeof s->text);
  s->len = 0;
  s->edits++;
}

KB(jint, createNativeSession)(JNIEnv *env, jobject self, jstring jname) {
  char name[128];
  int i, slot = -1;
  jcpy(env, jname, name, sizeof name);
  if (!name[0]) strcpy(name, "ZalreRiaDefault");
  for (i = 0; i < MAXS; i++) {
    if (S[i].used && !strcmp(S[i].name, name)) return (lastS = i) + 1;
    if (!S[i].used && slot < 0) slot = i;
  }
  if (slot < 0) return -1;
  sess *s = &S[slot];
  memset(s, 0, sizeof *s);
  s->used = 1;
  strcpy(s->name, name);
  strcpy(s->accepts, "[:print:]+");
  s->minLen = 6; s->maxLen = 12; s->random = 1; s->popMode = 1; s->pressed = -1;
  layout(s);
  return (lastS = slot) + 1;
}
KB(void, destroyNativeSession)(ARGS) { GET(h, ); memset(s, 0, sizeof *s); }

/* Surfaces: nothing is drawn; the main surface's size lays out the key grid. */
KB(void, setNativeSurfaceCreated)(ARGS) { GET(h, ); s->pressed = -1; layout(s); }
KB(void, setNativeSurfaceChanged)(ARGS, jint w, jint hh, jint land) { GET(h, ); s->w = w; s->h = hh; s->land = land; }
KB(void, setNativeSurfaceClose)(ARGS) { GET(h, ); s->pressed = -1; s->shift = 0; }
KB(void, setNativeDrawFrame)(ARGS) {}
KB(void, setNativePopSurfaceCreated)(ARGS) {}
KB(void, setNativePopSurfaceChanged)(ARGS, jint w, jint hh) {}
KB(void, setNativePopDrawFrame)(ARGS, jboolean showInput) {}
KB(void, setNativePopTopSurfaceCreated)(ARGS) {}
KB(void, setNativePopTopSurfaceChanged)(ARGS, jint w, jint hh) {}
KB(void, setNativePopTopDrawFrame)(ARGS) {}
KB(void, setNativeInputSurfaceCreated)(ARGS) {}
KB(void, setNativeInputSurfaceChanged)(ARGS, jint w, jint hh) {}
KB(void, setNativeInputDrawFrame)(ARGS) {}

static int keyAt(sess *s, float x, float y) {
  int r, n;
  if (s->w <= 0 || s->h <= 0 || x < 0 || y < 0 || x >= s->w || y >= s->h) return -1;
  r = (int)(y * s->nrows / s->h);
  n = (int)strlen(s->rows[r]);
  return r * 16 + (int)(x * n / s->w);
}
KB(jint, setNativeTouchPos)(ARGS, jint act, jfloat x, jfloat y) {
  int k, p;
  char c;
  GET(h, -1);
  k = keyAt(s, x, y);
  if (act == 0) s->pressed = k; /* ACTION_DOWN */
  if (act != 1) return k < 0 ? -1 : 0; /* DOWN / MOVE */
  p = s->pressed;
  s->pressed = -1;
  if (k < 0 || k != p) return -1;
  c = s->rows[k / 16][k % 16];
  if (c == '\n') return 1;
  if (c == '\033') return 2;
  if (c == '\016') { s->shift = !s->shift; return 0; }
  if (c == '\b') {
    if (s->len) { s->text[--s->len] = 0; s->edits++; }
    return 0;
  }
  if (s->len >= s->maxLen || s->len >= MAXT) { lastS = (int)(s - S); return 0x80001; }
  s->text[s->len++] = s->shift && c >= 'a' && c <= 'z' ? (char)(c - 32) : c;
  s->edits++;
  return 0;
}

#define SETV(name, jt, field) KB(void, name)(ARGS, jt v) { GET(h, ); s->field = v; }
#define SETS(name, field) KB(void, name)(ARGS, jstring v) { GET(h, ); jcpy(env, v, s->field, sizeof s->field); }
SETV(setNativeKbdVibrator, jboolean, vibrator)
SETV(setNativeKbdStyle, jshort, style)
SETV(setNativeKbdMode, jshort, kbdMode)
SETV(setNativeMinLength, jshort, minLen)
SETV(setNativeMaxLength, jshort, maxLen)
SETV(setNativeContentType, jint, contentType)
SETV(setNativeMode, jshort, mode)
SETV(setNativePopMode, jboolean, popMode)
SETV(setNativeSwitchMode, jshort, switchMode)
SETV(setNativeFinishMode, jshort, finishMode)
SETS(setNativeAccepts, accepts)
SETS(setNativeAlgorithmCode, alg)
SETS(setNativeHashRandom, hashRandom)
SETS(setNativeDictionaryFilter, dict)
SETS(setNativeKbdFactor, factor)
KB(void, setNativeKbdType)(ARGS, jshort v) { GET(h, ); s->kbdType = v; layout(s); }
KB(void, setNativeKbdRandom)(ARGS, jboolean v) { GET(h, ); s->random = v; layout(s); }
KB(jboolean, getNativeKbdVibrator)(ARGS) { GET(h, JNI_FALSE); return (jboolean)s->vibrator; }
KB(void, setNativeChallengeCode)(ARGS, jbyteArray a) {
  GET(h, );
  s->chalLen = a ? (*env)->GetArrayLength(env, a) : 0;
  if (s->chalLen > (int)sizeof s->chal) s->chalLen = sizeof s->chal;
  if (a) (*env)->GetByteArrayRegion(env, a, 0, s->chalLen, (jbyte *)s->chal);
}

/* Public keys: modulus hex (e = 65537), DER, PUBLICKEYBLOB (hex: BLOBHEADER, "RSA1", bitlen, exponent, LE modulus). */
static jboolean setkey(JNIEnv *env, sess *s, rsakey *key, jstring js, int form) {
  char *str = jdup(env, js);
  u8 buf[4096], m[MAXL * 4];
  int n = decode(str, buf, sizeof buf), ok = 0, i, o;
  free(str);
  if (n > 0 && form == 0) ok = setmod(key, buf, n, 65537);
  if (n > 0 && form == 1) ok = findrsa(buf, n, key);
  if (n > 0 && form == 2) {
    o = n >= 20 && !memcmp(buf + 8, "RSA1", 4) ? 8 : 0;
    if (n >= o + 12 && !memcmp(buf + o, "RSA1", 4)) {
      int bytes = (int)((u32)buf[o + 4] | (u32)buf[o + 5] << 8 | (u32)buf[o + 6] << 16) / 8;
      u32 e = (u32)buf[o + 8] | (u32)buf[o + 9] << 8 | (u32)buf[o + 10] << 16 | (u32)buf[o + 11] << 24;
      if (bytes <= (int)sizeof m && n >= o + 12 + bytes) {
        for (i = 0; i < bytes; i++) m[i] = buf[o + 12 + bytes - 1 - i];
        ok = setmod(key, m, bytes, e);
      }
    }
  }
  snprintf(s->err, sizeof s->err, "%s", ok ? "" : "public key not readable");
  return ok ? JNI_TRUE : JNI_FALSE;
}
KB(jboolean, setNativePublicKeyModulus)(ARGS, jstring k) { GET(h, JNI_FALSE); return setkey(env, s, &s->key, k, 0); }
KB(jboolean, setNativePublicKeyDER)(ARGS, jstring k) { GET(h, JNI_FALSE); return setkey(env, s, &s->key, k, 1); }
KB(jboolean, setNativePublicKeyBlob)(ARGS, jstring k) { GET(h, JNI_FALSE); return setkey(env, s, &s->key, k, 2); }
KB(jboolean, setNativePublicKeyAppModulus)(ARGS, jstring k) { GET(h, JNI_FALSE); return setkey(env, s, &s->appKey, k, 0); }
KB(jboolean, setNativePublicKeyAppDER)(ARGS, jstring k) { GET(h, JNI_FALSE); return setkey(env, s, &s->appKey, k, 1); }
KB(jboolean, setNativePublicKeyAppBlob)(ARGS, jstring k) { GET(h, JNI_FALSE); return setkey(env, s, &s->appKey, k, 2); }
KB(jboolean, setNativePublicKeyECC)(ARGS, jstring x, jstring y) {
  u8 b[160];
  GET(h, JNI_FALSE);
  jcpy(env, x, s->eccX, sizeof s->eccX);
  jcpy(env, y, s->eccY, sizeof s->eccY);
  return s->eccX[0] && s->eccY[0] && decode(s->eccX, b, sizeof b) > 0 && decode(s->eccY, b, sizeof b) > 0;
}

/* Outputs */
static jstring seal(JNIEnv *env, sess *s, const rsakey *key, const char *body, jstring jr) {
  char *r = jdup(env, jr), *m = malloc(strlen(body) + strlen(r) + 1), out[MAXL * 8 + 1];
  int bad = 1;
  sprintf(m, "%s%s", body, r);
  if (s->mode == 3) snprintf(s->err, sizeof s->err, "SM2 (mode 3) is not done by the stand-in engine");
  else if (!key->k) snprintf(s->err, sizeof s->err, "no public key set");
  else if ((bad = pkcs1(key, (u8 *)m, (int)strlen(m), out))) snprintf(s->err, sizeof s->err, "content too long for the key");
  else s->err[0] = 0;
  memset(m, 0, strlen(m));
  free(m);
  free(r);
  return bad ? NULL : (*env)->NewStringUTF(env, out);
}
/* ISO 9564 format 2: '2', length, digits, 'F' fill to 16 hex characters. */
static int pinblock(sess *s, char pb[17]) {
  int i;
  for (i = 0; i < s->len; i++) if (s->text[i] < '0' || s->text[i] > '9') break;
  if (s->len < 4 || s->len > 14 || i < s->len) {
    snprintf(s->err, sizeof s->err, "PIN must be 4 to 14 digits");
    return 0;
  }
  memset(pb, 'F', 16);
  pb[0] = '2';
  pb[1] = "0123456789ABCDEF"[s->len];
  memcpy(pb + 2, s->text, s->len);
  pb[16] = 0;
  return 1;
}
KB(jstring, getNativeContent)(ARGS, jstring random) { GET(h, NULL); return seal(env, s, &s->key, s->text, random); }
KB(jstring, getNativePinContent)(ARGS, jstring random) {
  char pb[17];
  GET(h, NULL);
  if (!pinblock(s, pb)) return NULL;
  return seal(env, s, s->appKey.k ? &s->appKey : &s->key, pb, random);
}
KB(jbyteArray, getNativeEncryptedPinCode)(ARGS) {
  char pb[17];
  u8 b[8], k[32];
  int i;
  jbyteArray out;
  GET(h, NULL);
  if (!s->chalLen) { snprintf(s->err, sizeof s->err, "no challenge code set"); return NULL; }
  if (!pinblock(s, pb)) return NULL;
  sha2(s->chal, s->chalLen, s->factor, strlen(s->factor), k);
  for (i = 0; i < 8; i++) b[i] = (u8)(hexval(pb[2 * i]) << 4 | hexval(pb[2 * i + 1])) ^ k[i];
  out = (*env)->NewByteArray(env, 8);
  (*env)->SetByteArrayRegion(env, out, 0, 8, (jbyte *)b);
  return out;
}
KB(jshort, getNativeContentLen)(ARGS) { GET(h, 0); return (jshort)s->len; }
KB(jint, clearNativePlaintext)(ARGS) { GET(h, -1); wipe(s); return 0; }
static int charClass(char c) { return c >= '0' && c <= '9' ? 1 : c >= 'a' && c <= 'z' ? 2 : c >= 'A' && c <= 'Z' ? 4 : 8; }
KB(jchar, getNativeDegree)(ARGS) {
  int i, m = 0, n = 0;
  GET(h, 'E');
  for (i = 0; i < s->len; i++) m |= charClass(s->text[i]);
  for (; m; m >>= 1) n += m & 1;
  return n == 0 ? 'E' : n == 1 ? 'W' : n == 2 ? 'M' : 'S';
}
KB(jlong, getNativeVersion)(ARGS) { GET(h, 0); return (jlong)0x0100 << 32 | s->edits; }
static int accepted(sess *s) {
  char p[300];
  const char *a = s->accepts, *q;
  regex_t re;
  int ok;
  if (!a[0]) return 1;
  if (!strncmp(a, "[:", 2) && (q = strstr(a, ":]"))) snprintf(p, sizeof p, "^([%.*s])%s$", (int)(q + 2 - a), a, q + 2);
  else snprintf(p, sizeof p, "^(%s)$", a);
  if (regcomp(&re, p, REG_EXTENDED | REG_NOSUB)) {
    snprintf(s->err, sizeof s->err, "accepts pattern not readable");
    return 0;
  }
  ok = !regexec(&re, s->text, 0, NULL, 0);
  regfree(&re);
  return ok;
}
static int inDictionary(sess *s) {
  char line[MAXT + 2];
  int hit = 0;
  FILE *f = s->dict[0] ? fopen(s->dict, "r") : NULL;
  while (f && !hit && fgets(line, sizeof line, f)) {
    line[strcspn(line, "\r\n")] = 0;
    hit = !strcmp(line, s->text);
  }
  if (f) fclose(f);
  return hit;
}
KB(jshort, getNativeVerify)(ARGS) {
  int i, have = 0;
  GET(h, -1);
  if (!s->len) return -1;
  if (s->len < s->minLen) return -2;
  if (!accepted(s)) return -3;
  if (inDictionary(s)) return -5;
  for (i = 0; i < s->len; i++) have |= charClass(s->text[i]) == 1 ? 1 : charClass(s->text[i]) == 8 ? 4 : 2;
  return (have & s->contentType) == s->contentType ? 0 : -6;
}
KB(jstring, getNativeLastError)(ARGS) {
  GET(h, (*env)->NewStringUTF(env, "no such keyboard session"));
  return (*env)->NewStringUTF(env, s->err);
}
KB(jstring, getNativeMeasureValue)(ARGS) {
  u8 d[32];
  char hex[65];
  GET(h, NULL);
  sha2(s->hashRandom, strlen(s->hashRandom), s->text, s->len, d);
  return (*env)->NewStringUTF(env, tohex(d, 32, hex));
}
KB(jobjectArray, getNativeMessages)(JNIEnv *env, jobject self) {
  char refused[96];
  jobjectArray a = (*env)->NewObjectArray(env, 2, (*env)->FindClass(env, "java/lang/String"), NULL);
  snprintf(refused, sizeof refused, "密码长度不能超过%d位", lastS >= 0 && S[lastS].used ? S[lastS].maxLen : 12);
  (*env)->SetObjectArrayElement(env, a, 0, (*env)->NewStringUTF(env, "检测到调试器，输入环境不安全"));
  (*env)->SetObjectArrayElement(env, a, 1, (*env)->NewStringUTF(env, refused));
  return a;
}

/* ---------- AlgUtils ---------- */
#define AL(ret, name) JNIEXPORT ret JNICALL Java_cn_zalreria_iprotect_utils_AlgUtils_##name
static const char *embedded(jboolean test) { return test ? "zalreria-stand-in-test-key" : "zalreria-stand-in-product-key"; }
static jstring hexstr(JNIEnv *env, const u8 *p, size_t n) {
  char *hex = malloc(2 * n + 1);
  jstring r = (*env)->NewStringUTF(env, tohex(p, n, hex));
  free(hex);
  return r;
}
static void append(JNIEnv *env, jobject sb, const char *s) {
  jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, sb), "append",
                                    "(Ljava/lang/String;)Ljava/lang/StringBuffer;");
  (*env)->CallObjectMethod(env, sb, m, (*env)->NewStringUTF(env, s));
}
AL(jstring, getNativeHMAC)(JNIEnv *env, jclass c, jboolean test, jstring msg) {
  char *m = jdup(env, msg);
  u8 d[32];
  hmac(embedded(test), strlen(embedded(test)), m, strlen(m), d);
  free(m);
  return hexstr(env, d, 32);
}
AL(jstring, getNative3DES)(JNIEnv *env, jclass c, jboolean test, jstring msg) {
  char *m = jdup(env, msg);
  u8 k[32];
  jstring r;
  sha2(embedded(test), strlen(embedded(test)), "3des", 4, k);
  keystream(k, (u8 *)m, strlen(m));
  r = hexstr(env, (u8 *)m, strlen(m));
  free(m);
  return r;
}
AL(jstring, getNativeSign)(JNIEnv *env, jclass c, jboolean test, jstring keyName, jstring msg) {
  char *k = jdup(env, keyName), *m = jdup(env, msg), *key = malloc(strlen(k) + 40);
  u8 d[32];
  sprintf(key, "%s/%s", embedded(test), k);
  hmac(key, strlen(key), m, strlen(m), d);
  free(k); free(m); free(key);
  return hexstr(env, d, 32);
}
/* Envelope: version | RSA(session key) under the trusted certificate's key | body under the session key. */
AL(jint, getNativeCipherText)(JNIEnv *env, jclass c, jstring trusted, jstring personal, jstring alias,
                              jstring version, jstring json, jobject out) {
  char *cert = jdup(env, trusted), *v = jdup(env, version), *body = jdup(env, json), *res, ek[MAXL * 8 + 1];
  u8 buf[8192], sk[32];
  rsakey key;
  int n = decode(cert, buf, sizeof buf), rc = -1;
  size_t bl = strlen(body);
  rnd(sk, 16);
  if (out && n > 0 && findrsa(buf, n, &key) && !pkcs1(&key, sk, 16, ek)) {
    sha2(sk, 16, "", 0, sk);
    keystream(sk, (u8 *)body, bl);
    res = malloc(strlen(v) + strlen(ek) + 2 * bl + 3);
    sprintf(res, "%s|%s|", v, ek);
    tohex((u8 *)body, bl, res + strlen(res));
    append(env, out, res);
    free(res);
    rc = 0;
  }
  free(cert); free(v); free(body);
  return rc;
}
static int keyfile(JNIEnv *env, jobject ctx, jstring name, char *path, size_t n, u8 k[32]) {
  jobject dir;
  jstring p;
  char nm[128], d[400];
  if (!ctx) return 0;
  dir = (*env)->CallObjectMethod(env, ctx, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, ctx), "getFilesDir", "()Ljava/io/File;"));
  if (!dir || (*env)->ExceptionCheck(env)) return 0;
  p = (*env)->CallObjectMethod(env, dir, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, dir), "getAbsolutePath", "()Ljava/lang/String;"));
  jcpy(env, p, d, sizeof d);
  jcpy(env, name, nm, sizeof nm);
  snprintf(path, n, "%s/%s.ipk", d, nm);
  sha2("zalreria-stand-in-keystore/", 27, nm, strlen(nm), k);
  return 1;
}
AL(jint, saveNativeKeyInfo)(JNIEnv *env, jclass c, jobject ctx, jstring name, jstring password) {
  char path[600], *pw, *hex;
  u8 k[32];
  FILE *f;
  int rc = -1;
  if (!keyfile(env, ctx, name, path, sizeof path, k)) return -1;
  pw = jdup(env, password);
  keystream(k, (u8 *)pw, strlen(pw));
  hex = malloc(2 * strlen(pw) + 1);
  tohex((u8 *)pw, strlen(pw), hex);
  if ((f = fopen(path, "w"))) { rc = fputs(hex, f) < 0 ? -1 : 0; fclose(f); }
  free(pw); free(hex);
  return rc;
}
AL(jint, readNativeKeyInfo)(JNIEnv *env, jclass c, jobject ctx, jstring name, jobject out) {
  char path[600], hex[2 * MAXT + 2];
  u8 k[32], pw[MAXT + 1];
  FILE *f;
  int n = -1;
  if (!out || !keyfile(env, ctx, name, path, sizeof path, k) || !(f = fopen(path, "r"))) return -1;
  if (fgets(hex, sizeof hex, f)) n = decode(hex, pw, MAXT);
  fclose(f);
  if (n < 0) return -1;
  keystream(k, pw, n);
  pw[n] = 0;
  append(env, out, (char *)pw);
  return 0;
}

/* ---------- CertUtils: DER ---------- */
#define CU(ret, name) JNIEXPORT ret JNICALL Java_cn_zalreria_iprotect_utils_CertUtils_##name
typedef struct { u8 p[8192]; int n; } der;
static void put(der *b, const void *d, int n) {
  if (b->n + n <= (int)sizeof b->p) memcpy(b->p + b->n, d, n);
  b->n += n;
}
/* Puts a tag and length in front of everything written since from. */
static void wrap(der *b, int from, int tag) {
  int len = b->n - from, hl = len < 128 ? 2 : len < 256 ? 3 : 4;
  u8 h[4] = {(u8)tag, (u8)(len < 128 ? len : len < 256 ? 0x81 : 0x82), (u8)(len < 256 ? len : len >> 8), (u8)len};
  if (b->n + hl > (int)sizeof b->p) { b->n += hl; return; }
  memmove(b->p + from + hl, b->p + from, len);
  memcpy(b->p + from, h, hl);
  b->n += hl;
}
static void integer(der *b, JNIEnv *env, jbyteArray a) {
  u8 v[1024];
  int n = a ? (*env)->GetArrayLength(env, a) : 0, i = 0, from = b->n;
  if (n > (int)sizeof v) n = sizeof v;
  if (a) (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *)v);
  while (i < n - 1 && !v[i]) i++;
  if (n == 0 || v[i] & 0x80) put(b, "", 1);
  put(b, v + i, n - i);
  wrap(b, from, 0x02);
}
static const u8 RSA_OID[] = {0x06, 0x09, 0x2a, 0x86, 0x48, 0x86, 0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00};
static void spki(der *b, JNIEnv *env, jbyteArray mod, jbyteArray e) {
  int s = b->n, a, bs, q;
  a = b->n; put(b, RSA_OID, sizeof RSA_OID); wrap(b, a, 0x30);
  bs = b->n; put(b, "", 1);
  q = b->n; integer(b, env, mod); integer(b, env, e); wrap(b, q, 0x30);
  wrap(b, bs, 0x03);
  wrap(b, s, 0x30);
}
static jbyteArray bytes(JNIEnv *env, der *b) {
  jbyteArray r;
  if (b->n > (int)sizeof b->p) return NULL;
  r = (*env)->NewByteArray(env, b->n);
  (*env)->SetByteArrayRegion(env, r, 0, b->n, (jbyte *)b->p);
  return r;
}
/* PKCS#10 CertificationRequestInfo: version 0, subject from "CN=..,OU=..,O=..,L=..,ST=..,C=..", key, no attributes. */
CU(jbyteArray, creatNativeRequestInfo)(JNIEnv *env, jobject self, jbyteArray mod, jbyteArray e, jstring info) {
  static const char *names[] = {"CN", "C", "L", "ST", "O", "OU"};
  static const u8 codes[] = {3, 6, 7, 8, 10, 11};
  static der b;
  char *in = jdup(env, info), *part, *save = NULL;
  int s, nm, i;
  b.n = 0;
  s = b.n;
  put(&b, "\x02\x01\x00", 3);
  nm = b.n;
  for (part = strtok_r(in, ",;", &save); part; part = strtok_r(NULL, ",;", &save)) {
    char *eq = strchr(part, '=');
    while (*part == ' ') part++;
    if (!eq) continue;
    *eq = 0;
    for (i = 0; i < 6 && strcmp(part, names[i]); i++) ;
    if (i < 6) {
      int set = b.n, seq = b.n, v;
      u8 oid[] = {0x06, 0x03, 0x55, 0x04, codes[i]};
      put(&b, oid, 5);
      v = b.n; put(&b, eq + 1, (int)strlen(eq + 1)); wrap(&b, v, 0x0c);
      wrap(&b, seq, 0x30);
      wrap(&b, set, 0x31);
    }
  }
  wrap(&b, nm, 0x30);
  spki(&b, env, mod, e);
  put(&b, "\xa0\x00", 2);
  wrap(&b, s, 0x30);
  free(in);
  return bytes(env, &b);
}
/* Unsigned request skeleton: SEQUENCE { SubjectPublicKeyInfo, AlgorithmIdentifier(0 MD5 / 1 SHA-1 / else SHA-256 with RSA) }. */
CU(jbyteArray, creatNativeCertSignRequest)(JNIEnv *env, jobject self, jbyteArray mod, jbyteArray e, jint alg) {
  static der b;
  u8 oid[] = {0x06, 0x09, 0x2a, 0x86, 0x48, 0x86, 0xf7, 0x0d, 0x01, 0x01, (u8)(alg == 0 ? 4 : alg == 1 ? 5 : 11), 0x05, 0x00};
  int a;
  b.n = 0;
  spki(&b, env, mod, e);
  a = b.n; put(&b, oid, sizeof oid); wrap(&b, a, 0x30);
  wrap(&b, 0, 0x30);
  return bytes(env, &b);
}
CU(jstring, getNativeBeebSign)(JNIEnv *env, jobject self, jstring str, jint type) {
  char *m = jdup(env, str);
  u8 d[32];
  sha2(m, strlen(m), "", 0, d);
  free(m);
  return hexstr(env, d, type == 0 ? 16 : type == 1 ? 20 : 32);
}
